/*
 * Operations the verification presenter drives: email display, verified or unverified state,
 * spinner, errors, and a profile-request hook.
 */
package app.feature.verification;

public interface VerificationView {
   void hideLoading();

   void showEmail(String email);

   void showEmptyState2();

   void showLoading();

   void onProfileRequested();

   void showUnverifiedState();

   void showUserError();

   void showVerificationSent();

   void showVerifiedState();
}
