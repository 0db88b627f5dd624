/*
 * Assigns the given presenter straight into the activity's presenter field, which must be visible
 * from this package.
 */
package co.dorsara.silence.ui.activity.batteryServiceReturnPoints;

/**
 * Injector class for {@link BatteryServiceReturnPointsActivity}
 */
public final class BatteryServiceReturnPointsInjector {

    public static void injectPresenter(BatteryServiceReturnPointsActivity activity,
                                       BatteryServiceReturnPointsPresenter presenter) {
        activity.presenter = presenter;
    }

}
