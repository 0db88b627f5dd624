/*
 * Module that hands out the OptionsScooterActivity it was built with as the OptionsScooterView, so
 * the activity must implement that interface. A null activity is rejected at construction.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

import kotlin.jvm.internal.Intrinsics;

public final class OptionsScooterViewModule {

    private final OptionsScooterActivity activity;

    public OptionsScooterViewModule(OptionsScooterActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
    }

    public final OptionsScooterView provideView() {
        return this.activity;
    }
}
