/*
 * Contract for a component that fills the dependencies of a FaqSectionListFragment.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

public interface FaqSectionListFragmentInjector {
    void injectMembers(FaqSectionListFragment faqSectionListFragment);
}
