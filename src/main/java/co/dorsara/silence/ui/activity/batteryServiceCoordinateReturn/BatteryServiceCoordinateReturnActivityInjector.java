/*
 * Sets the presenter field on a coordinate-return activity so its actions can go through that
 * presenter.
 */
package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

public final class BatteryServiceCoordinateReturnActivityInjector {
    public static void injectPresenter(BatteryServiceCoordinateReturnActivity instance,
                                       BatteryServiceCoordinateReturnPresenter presenter) {
        instance.presenter = presenter;
    }
}
