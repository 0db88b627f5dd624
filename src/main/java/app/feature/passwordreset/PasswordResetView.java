/*
 * Operations the reset presenter drives: form, errors, spinner, and a confirmation that shows the
 * address the link went to.
 */
package app.feature.passwordreset;

public interface PasswordResetView {
   void hideErrors();

   void hideLoading();

   void showEmptyState2();

   void showForm();

   void showInvalidEmailError();

   void showLoading();

   void showResetEmailSent(String email);

   void showUserNotFoundError();
}
