package co.dorsara.silence.ui.fragment.faqSectionList;

import android.content.Context;

import app.remote.api.FaqRepository;

import co.dorsara.silence.domain.model.FaqSection;

import java.util.List;

import l.z.c.h_2;

/**
 * Loads FAQ sections and hands them to the view. A tapped section goes straight to openFaqSection.
 */
public final class FaqSectionListPresenter {
    private final FaqRepository faqRepository;
    private i.a.a0.a disposables;
    private final FaqSectionListView view;

    public FaqSectionListPresenter(FaqSectionListView view, FaqRepository faqRepository, Context context) {
        h_2.e(view, "view");
        h_2.e(faqRepository, "faqRepository");
        h_2.e(context, "context");
        this.view = view;
        this.faqRepository = faqRepository;
        this.disposables = new i.a.a0.a();
    }

    // Accessor used by the anonymous callback.
    public static final FaqSectionListView viewOf(FaqSectionListPresenter presenter) {
        return presenter.view;
    }

    /**
     * Each call subscribes anew, so every start fetches again. Failures go to
     * FaqSectionListLoadErrorConsumer, and the view gets nothing, so the list stays as it was.
     */
    public void loadFaqSections() {
        i.a.a0.b disposable = this.faqRepository.getFaqSections().w(i.a.z.b.a.a()).E(new i.a.c0.e_2() {
            public final void d(List<FaqSection> result) {
                FaqSectionListView viewOf = FaqSectionListPresenter.viewOf(FaqSectionListPresenter.this);
                h_2.d(result, "result");
                viewOf.showFaqSections(result);
            }

            @Override
            public void d(Object o) {
                d((List) o);
            }
        }, FaqSectionListLoadErrorConsumer.INSTANCE);
        h_2.d(disposable, "faqRepository.getFaqSect…     }, { Timber.w(it) })");
        i.a.g0.a.a(disposable, this.disposables);
    }

    public void onFaqSectionSelected(FaqSection faqSection) {
        h_2.e(faqSection, "faqSection");
        this.view.openFaqSection(faqSection);
    }

    /**
     * Called from onViewCreated, so a recreated view reloads the sections.
     */
    public void start() {
        loadFaqSections();
    }
}
