/*
 * Stores a given presenter in the pickup points activity's presenter field, so the activity can
 * call it.
 */
package co.dorsara.silence.ui.activity.batteryServicePickupPoints;

public final class BatteryServicePickupPointsActivityInjector {
  public static void injectPresenter(
      BatteryServicePickupPointsActivity instance, BatteryServicePickupPointsPresenter presenter) {
    instance.presenter = presenter;
  }
}
