/*
 * Picks the first screen at launch from the login state. A logged-in user sees a welcome message
 * and is sent home one second later by a timer. Otherwise loading is hidden and nothing else
 * changes. onNotAuthenticated and onError only forward to the view.
 */
package co.dorsara.silence.ui.activity.splash;

import app.remote.api.UserApi;
import app.auth.AuthenticationManager;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class SplashPresenter {
    private final SplashView view;
    private final AuthenticationManager authenticationManager;
    private final UserApi userRepository;

    public SplashPresenter(SplashView splashView, AuthenticationManager authenticationManager, UserApi userRepository) {
        Intrinsics.checkNotNullParameter(splashView, "view");
        Intrinsics.checkNotNullParameter(authenticationManager, "authenticationManager");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.view = splashView;
        this.authenticationManager = authenticationManager;
        this.userRepository = userRepository;
    }

    public final void start() {
        if (authenticationManager.isLoggedIn()) {
            view.hideLoading();
            view.showWelcome();
            // Timer(false) runs on its own non-daemon thread, so navigateToHome is called from
            // that thread after 1000 ms, not from the caller's thread.
            Timer timer = new Timer(false);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SplashPresenter.this.navigateHome();
                }
            }, 1000L);
        } else {
            view.hideLoading();
        }
    }

    public final void onNotAuthenticated() {
        this.view.showLoginScreen();
    }

    public final void onError() {
        this.view.showError();
    }

    private final void navigateHome() {
        this.view.navigateToHome();
    }

}
