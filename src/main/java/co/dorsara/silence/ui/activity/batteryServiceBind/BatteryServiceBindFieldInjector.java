/*
 * Writes a given presenter directly into the activity's presenter field; nothing is checked and no
 * other field is touched.
 */
package co.dorsara.silence.ui.activity.batteryServiceBind;

/**
 * The field injector of {@link BatteryServiceBindActivity}.
 */
public final class BatteryServiceBindFieldInjector {
  public static void injectPresenter(BatteryServiceBindActivity instance,
      BatteryServiceBindPresenter presenter) {
    instance.presenter = presenter;
  }
}
