package co.dorsara.silence.ui.activity.optionsScooter;

import l.z.c.h_2;

public final class OptionsScooterViewModule {

    private final OptionsScooterActivity activity;

    public OptionsScooterViewModule(OptionsScooterActivity activity) {
        h_2.e(activity, "activity");

        this.activity = activity;
    }

    /**
     * Returns the activity itself as the view, so the activity must implement OptionsScooterView.
     */
    public final OptionsScooterView provideView() {
        return this.activity;
    }
}
