/*
 * Places a supplied presenter into the detail activity's presenter field, for the activity to
 * call.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail;

public final class BatteryServiceDetailActivityInjector {
  public static void injectPresenter(
      BatteryServiceDetailActivity instance, BatteryServiceDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
