/*
 * Holds the rent activity and returns it typed as its view interface.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent;

public final class BatteryServiceRentModule {

  private final BatteryServiceRentActivity activity;

  public BatteryServiceRentModule(BatteryServiceRentActivity activity) {
    this.activity = activity;
  }

  public BatteryServiceRentView getView() {
    return activity;
  }
}
