/*
 * Contract for a screen that can display the support form.
 */
package app.feature.support;

public interface SupportView {
   void showSupportForm();
}
