/*
 * Supplies the SplashActivity itself as the SplashView, so the presenter reaches the activity only
 * through that interface.
 */
package co.dorsara.silence.ui.activity.splash;

import kotlin.jvm.internal.Intrinsics;

public final class SplashViewModule {
    private final SplashActivity activity;

    public SplashViewModule(SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "activity");
        this.activity = splashActivity;
    }

    public final SplashView provideView() {
        return this.activity;
    }

}
