/*
 * Actions a login screen offers its caller: field errors, loading, keyboard, error states, and
 * navigation to home, sign-up or recovery.
 */
package app.login;

public interface LoginView {

    void showEmailError(String message);

    void showPasswordError(String message);

    void showNameError(String message);

    void showLoading();

    void hideLoading();

    void showEmptyState2();

    void hideKeyboard();

    void navigateToHome();

    void navigateToSignUp();

    void navigateToRecovery();

    void showAccessError();
}
