/*
 * Static setters that write the adapter and presenter straight into the fragment's public fields;
 * the fragment reads both after injection and throws if one is still null.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

import app.faq.ui.FaqSectionAdapter;

public final class FaqSectionListFragmentMembersInjector {
    public static void injectAdapter(FaqSectionListFragment faqSectionListFragment, FaqSectionAdapter faqSectionAdapter) {
        faqSectionListFragment.adapter = faqSectionAdapter;
    }

    public static void injectPresenter(FaqSectionListFragment faqSectionListFragment, FaqSectionListPresenter faqSectionListPresenter) {
        faqSectionListFragment.presenter = faqSectionListPresenter;
    }
}
