/*
 * Lists FAQ sections in a vertical RecyclerView and opens a chosen one in FaqSectionActivity.
 * onCreateView inflates the layout and injects the adapter and presenter; onViewCreated then
 * starts the presenter and wires the list, and the presenter answers through showFaqSections and
 * openFaqSection. onFaqSectionClick hands clicks to the presenter. Found views are cached per id
 * in viewCache until onDestroyView clears it.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.faq.ui.FaqSectionAdapter;
import app.faq.ui.OnFaqSectionClickListener;
import app.scanner.BaseFragment;

import co.dorsara.silence.domain.model.FaqSection;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionActivity;

import eco.silence.my.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FaqSectionListFragment extends BaseFragment implements FaqSectionListView, OnFaqSectionClickListener {
    /**
     * Set during injection in onCreateView; setupRecyclerView and showFaqSections throw an
     * uninitialized-property exception if it is still null.
     */
    public FaqSectionAdapter adapter;
    public FaqSectionListPresenter presenter;
    /**
     * Id-to-View map, created on first lookup; a missing id stores null, which a later lookup
     * treats as a miss and searches again.
     */
    private HashMap viewCache;

    private final void setupInjection() {
        getAppComponent().createFaqSectionListBuilder(new FaqSectionListModule(this)).injectMembers(this);
    }

    private final void setupRecyclerView() {
        int i = ViewIds.faqSectionListRecyclerView;
        ((RecyclerView) getCachedView(i)).addItemDecoration(new DividerItemDecoration(((RecyclerView) getCachedView(i)).getContext(), 1));
        RecyclerView faqSectionListRecyclerView = (RecyclerView) getCachedView(i);
        Intrinsics.checkNotNullExpressionValue(faqSectionListRecyclerView, "faqSectionListRecyclerView");
        faqSectionListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        RecyclerView faqSectionListRecyclerView2 = (RecyclerView) getCachedView(i);
        Intrinsics.checkNotNullExpressionValue(faqSectionListRecyclerView2, "faqSectionListRecyclerView");
        FaqSectionAdapter faqSectionAdapter = this.adapter;
        if (faqSectionAdapter != null) {
            faqSectionListRecyclerView2.setAdapter(faqSectionAdapter);
            getBaseActivity().setToolbarTitle(getString(R.string.menu_faqs));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Does nothing before the first lookup, since the map is created lazily.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Serves a cached view for the id, or searches the root view and caches the result. Returns
     * null without caching when getView() is null, as before onCreateView returns or after the
     * view is destroyed.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        inflater.inflate(R.menu.menu_scooter_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_faq_sections_list, container, false);
        // Injecting here, before the view is returned, ensures presenter and adapter are set when
        // onViewCreated runs.
        setupInjection();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stopping the presenter first disposes pending loads before the view goes; the cache is
        // cleared last so the next view starts with an empty cache.
        this.presenter.onDestroyView();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onFaqSectionClick(FaqSection faqSection) {
        Intrinsics.checkNotNullParameter(faqSection, "faqSection");
        FaqSectionListPresenter faqSectionListPresenter = this.presenter;
        if (faqSectionListPresenter != null) {
            faqSectionListPresenter.onFaqSectionSelected(faqSection);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FaqSectionListPresenter faqSectionListPresenter = this.presenter;
        if (faqSectionListPresenter != null) {
            // Loading starts before the list is configured; results come back through
            // showFaqSections.
            faqSectionListPresenter.start();
            setupRecyclerView();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void openFaqSection(FaqSection faqSection) {
        Intrinsics.checkNotNullParameter(faqSection, "faqSection");
        Activity activity = getActivity();
        if (activity != null) {
            FaqSectionActivity.Companion companion = FaqSectionActivity.Companion;
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "it.applicationContext");
            startActivity(companion.createIntent(applicationContext, faqSection));
        }
    }

    @Override
    public void showFaqSections(List<FaqSection> faqSections) {
        Intrinsics.checkNotNullParameter(faqSections, "faqSections");
        // An empty list hides the RecyclerView (8 is View.GONE) and leaves the adapter's previous
        // items untouched; a non-empty list shows it again (0 is View.VISIBLE) and replaces the
        // items.
        if (faqSections.isEmpty()) {
            RecyclerView faqSectionListRecyclerView = (RecyclerView) getCachedView(ViewIds.faqSectionListRecyclerView);
            Intrinsics.checkNotNullExpressionValue(faqSectionListRecyclerView, "faqSectionListRecyclerView");
            faqSectionListRecyclerView.setVisibility(8);
            return;
        }
        RecyclerView faqSectionListRecyclerView2 = (RecyclerView) getCachedView(ViewIds.faqSectionListRecyclerView);
        Intrinsics.checkNotNullExpressionValue(faqSectionListRecyclerView2, "faqSectionListRecyclerView");
        faqSectionListRecyclerView2.setVisibility(0);
        FaqSectionAdapter faqSectionAdapter = this.adapter;
        if (faqSectionAdapter != null) {
            faqSectionAdapter.setItems(faqSections);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
