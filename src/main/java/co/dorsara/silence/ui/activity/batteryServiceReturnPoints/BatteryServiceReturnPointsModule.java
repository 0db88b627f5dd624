/*
 * Keeps the activity it was built with and returns that same activity as the view contract, so the
 * presenter talks to the screen itself.
 */
package co.dorsara.silence.ui.activity.batteryServiceReturnPoints;

/**
 * Dagger module class for {@link BatteryServiceReturnPointsActivity}
 */
public final class BatteryServiceReturnPointsModule {

    private final BatteryServiceReturnPointsActivity activity;

    public BatteryServiceReturnPointsModule(BatteryServiceReturnPointsActivity activity) {
        this.activity = activity;
    }

    public BatteryServiceReturnPointsView provideView() {
        return activity;
    }
}
