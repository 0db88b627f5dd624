/*
 * Sets the given SplashPresenter straight into a SplashActivity's presenter field.
 */
package co.dorsara.silence.ui.activity.splash;

public final class SplashActivityInjections {

    public static final void injectPresenter(SplashActivity splashActivity, SplashPresenter presenter) {
        splashActivity.presenter = presenter;
    }

}
