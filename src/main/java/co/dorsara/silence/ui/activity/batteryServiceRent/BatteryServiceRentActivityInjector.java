/*
 * Places a supplied presenter into the rent activity's presenter field, for the activity to call.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent;

public final class BatteryServiceRentActivityInjector {
  public static void injectPresenter(
      BatteryServiceRentActivity instance, BatteryServiceRentPresenter presenter) {
    instance.presenter = presenter;
  }
}
