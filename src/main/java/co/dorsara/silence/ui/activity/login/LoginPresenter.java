/*
 * Presenter for the login screen that maps login outcomes and back presses to LoginView calls. A
 * failure hides progress, then shows an error. A success clears stored scooters through
 * ScooterService before clearing the form and moving to the next screen.
 */
package co.dorsara.silence.ui.activity.login;

import app.auth.ScooterService;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPresenter {

    private final LoginView view;

    private final ScooterService scooterService;

    /**
     * The second parameter is stored as the ScooterService used on login success.
     */
    public LoginPresenter(LoginView view, ScooterService analyticsManager) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");

        this.view = view;
        this.scooterService = analyticsManager;
    }

    public void onLoginError() {
        view.hideProgress();
        view.showError();
    }

    public void onLoadingFinished() {
        view.hideProgress();
    }

    /**
     * Back clicks and handled back presses share one path, which delegates to the view's
     * onBackPressed.
     */
    public void onBackClicked() {
        onBackPressedHandled();
    }

    public void onLoginSuccess() {
        this.scooterService.clearScooters();
        this.view.clearFields();
        view.navigateToNext();
    }

    public void onBackPressedHandled() {
        this.view.onBackPressed();
    }
}
