/*
 * Sets the presenter field on a cancel activity so the activity's actions can go through that
 * presenter.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancel;

public final class BatteryServiceCancelActivityInjector {
    public static void injectPresenter(BatteryServiceCancelActivity instance,
                                       BatteryServiceCancelPresenter presenter) {
        instance.presenter = presenter;
    }
}
