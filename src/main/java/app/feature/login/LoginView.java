/*
 * Operations the login presenter drives: form, errors, spinner, dialogs built from string resource
 * ids, and connectivity states.
 */
package app.feature.login;

public interface LoginView {
   void hideErrors();

   void hideLoading();

   void showCredentialsError();

   void showEmptyState2();

   void showErrorDialog();

   void showLoading();

   void showLoginForm();

   void showMessageDialog(int titleRes, int messageRes);

   void showNoConnection();

   void showUserNotFoundError();
}
