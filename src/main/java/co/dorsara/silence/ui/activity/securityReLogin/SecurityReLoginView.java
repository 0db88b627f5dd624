package co.dorsara.silence.ui.activity.securityReLogin;

/**
 * The re-login screen as SecurityReLoginPresenter drives it; implemented by SecurityReLoginActivity
 * and provided through SecurityReLoginModule.
 */
public interface SecurityReLoginView {
    void showLoading();

    void hideLoading();

    void showNoInternetError();

    void hideNoInternetError();

    /**
     * Shows the signed-in address and asks for the biometric prompt; unlockTime is the lock period
     * in seconds, withDescription whether the prompt tells it.
     */
    void showBiometricPrompt(String userEmail, long unlockTime, boolean withDescription);

    void showPasswordError();

    void hideKeyboard();

    void resetForm();

    void openForgotPassword();

    void openSplash();

    void close();
}
