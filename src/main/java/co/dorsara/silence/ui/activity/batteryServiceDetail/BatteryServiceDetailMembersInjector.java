/*
 * Declares a single method for filling a detail activity's injected fields.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail;

public interface BatteryServiceDetailMembersInjector {
  void injectMembers(BatteryServiceDetailActivity instance);
}
