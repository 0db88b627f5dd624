/*
 * Sets the presenter field on a delivery activity so the activity's actions can go through that
 * presenter.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery;

public final class BatteryServiceDeliveryActivityInjector {
    public static void injectPresenter(BatteryServiceDeliveryActivity instance,
                                       BatteryServiceDeliveryPresenter presenter) {
        instance.presenter = presenter;
    }
}
