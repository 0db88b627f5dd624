/*
 * Holds the detail activity and returns it typed as its view interface, which the detail presenter
 * then drives.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail;

public final class BatteryServiceDetailModule {

  private final BatteryServiceDetailActivity activity;

  public BatteryServiceDetailModule(BatteryServiceDetailActivity activity) {
    this.activity = activity;
  }

  public BatteryServiceDetailView getView() {
    return activity;
  }
}
