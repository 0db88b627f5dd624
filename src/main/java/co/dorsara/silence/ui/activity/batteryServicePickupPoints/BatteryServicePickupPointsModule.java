/*
 * Keeps the pickup points activity and returns it typed as the view interface that its presenter
 * drives.
 */
package co.dorsara.silence.ui.activity.batteryServicePickupPoints;

public final class BatteryServicePickupPointsModule {

  private final BatteryServicePickupPointsActivity activity;

  public BatteryServicePickupPointsModule(BatteryServicePickupPointsActivity activity) {
    this.activity = activity;
  }

  public BatteryServicePickupPointsView getView() {
    return activity;
  }
}
