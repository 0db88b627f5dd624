/*
 * Builds the FAQ section list's adapter from the view as click listener plus the activity's screen
 * dimensions, and hands out that same view as view and listener.
 */
package co.dorsara.silence.ui.fragment.faqSectionList

import app.faq.ui.FaqSectionAdapter
import app.faq.ui.OnFaqSectionClickListener as FaqSectionListener
import app.ui.util.getScreenDimensions
class FaqSectionListModule(private val view: FaqSectionListView) {

    /**
     * The view must be a FaqSectionListFragment attached to an activity, or the cast or
     * requireActivity throws.
     */
    fun createAdapter(listener: FaqSectionListener) =
        FaqSectionAdapter(listener, (view as FaqSectionListFragment).requireActivity().getScreenDimensions())

    //region Provides
    fun getView() = view

    fun getListener() = view as FaqSectionListener
    //endregion
}
