/*
 * Loads FAQ sections from the repository, delivers them on the main thread to the view, and
 * forwards a selected section back to the view to open it. start triggers the load, and
 * onDestroyView disposes pending loads while keeping the container reusable for a later start.
 * Load errors are only logged.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

import android.content.Context;

import app.remote.api.FaqRepository;

import co.dorsara.silence.domain.model.FaqSection;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FaqSectionListPresenter {
    private final FaqRepository faqRepository;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private final FaqSectionListView view;

    /**
     * The context is null-checked but not stored.
     */
    public FaqSectionListPresenter(FaqSectionListView view, FaqRepository faqRepository, Context context) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(faqRepository, "faqRepository");
        Intrinsics.checkNotNullParameter(context, "context");
        this.view = view;
        this.faqRepository = faqRepository;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    // Accessor used by the anonymous callback.
    public static final FaqSectionListView viewOf(FaqSectionListPresenter presenter) {
        return presenter.view;
    }

    /**
     * Every call adds a new subscription, so calling twice starts two loads, each ending in its
     * own showFaqSections call.
     */
    public void loadFaqSections() {
        io.reactivex.disposables.Disposable disposable = this.faqRepository.getFaqSections().observeOn(scheduler.android.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
            public final void accept(List<FaqSection> result) {
                FaqSectionListView viewOf = FaqSectionListPresenter.viewOf(FaqSectionListPresenter.this);
                Intrinsics.checkNotNullExpressionValue(result, "result");
                viewOf.showFaqSections(result);
            }

            // Raw Consumer bridge: it casts each item to List and forwards it to the typed accept
            // above.
            @Override
            public void accept(Object o) {
                accept((List) o);
            }
        }, FaqSectionListLoadErrorConsumer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "faqRepository.getFaqSect…     }, { Timber.w(it) })");
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }

    public void onDestroyView() {
        this.disposables.clear();
    }

    public void onFaqSectionSelected(FaqSection faqSection) {
        Intrinsics.checkNotNullParameter(faqSection, "faqSection");
        // No presenter state changes; the view decides how to open the section.
        this.view.openFaqSection(faqSection);
    }

    public void start() {
        loadFaqSections();
    }
}
