/*
 * Contract for filling a SplashActivity's injected fields once it exists.
 */
package co.dorsara.silence.ui.activity.splash;

public interface SplashActivityInjector {
    void injectMembers(SplashActivity splashActivity);
}
