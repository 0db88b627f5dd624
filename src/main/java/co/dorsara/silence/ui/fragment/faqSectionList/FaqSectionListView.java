/*
 * Callbacks from FaqSectionListPresenter that display loaded sections and open a chosen one.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

import co.dorsara.silence.domain.model.FaqSection;

import java.util.List;

public interface FaqSectionListView {
    void openFaqSection(FaqSection faqSection);

    void showFaqSections(List<FaqSection> list);
}
