package co.dorsara.silence.ui.activity.splash;

import l.z.c.h_2;

/**
 * Holds a reference to the activity and hands it out as its own view.
 */
public final class SplashViewModule {
    private final SplashActivity activity;

    public SplashViewModule(SplashActivity splashActivity) {
        h_2.e(splashActivity, "activity");
        this.activity = splashActivity;
    }

    /**
     * Returns the activity itself, so SplashActivity must implement SplashView.
     */
    public final SplashView provideView() {
        return this.activity;
    }

}
