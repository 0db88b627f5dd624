/*
 * Declares a single method for filling a rent activity's injected fields.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent;

public interface BatteryServiceRentMembersInjector {
  void injectMembers(BatteryServiceRentActivity instance);
}
