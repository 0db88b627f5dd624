/*
 * Sets the presenter field of a FaqSectionActivity directly from the supplied instance, as
 * injection.
 */
package co.dorsara.silence.ui.activity.faqSection;

public final class FaqSectionActivityMembersInjector {
  public static void injectPresenter(FaqSectionActivity instance, FaqSectionPresenter presenter) {
    instance.presenter = presenter;
  }
}
