/*
 * Screen operations the splash presenter drives at startup.
 */
package co.dorsara.silence.ui.activity.splash;

public interface SplashView {
    void hideLoading();
    void showLoginScreen();
    void showWelcome();
    void showError();
    void navigateToHome();
}
