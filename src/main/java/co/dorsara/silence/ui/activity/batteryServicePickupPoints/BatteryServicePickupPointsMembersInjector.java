/*
 * Declares a single method for filling a pickup points activity's injected fields.
 */
package co.dorsara.silence.ui.activity.batteryServicePickupPoints;

public interface BatteryServicePickupPointsMembersInjector {
  void injectMembers(BatteryServicePickupPointsActivity instance);
}
