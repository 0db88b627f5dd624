/*
 * Callback that receives the FAQ section of the clicked row.
 */
package app.faq.ui;

import co.dorsara.silence.domain.model.FaqSection;

public interface OnFaqSectionClickListener {
    void onFaqSectionClick(FaqSection faqSection);
}
