/*
 * Declares one call that fills in the injected fields of a FaqSectionActivity.
 */
package co.dorsara.silence.ui.activity.faqSection;

public interface FaqSectionMembersInjector {
  void injectMembers(FaqSectionActivity faqSectionActivity);
}
