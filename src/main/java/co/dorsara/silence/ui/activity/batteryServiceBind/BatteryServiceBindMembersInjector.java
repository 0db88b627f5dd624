package co.dorsara.silence.ui.activity.batteryServiceBind;

/**
 * The members injector of {@link BatteryServiceBindActivity}.
 */
public interface BatteryServiceBindMembersInjector {
  /**
   * Fills the activity's injected fields before they are used.
   */
  void injectMembers(BatteryServiceBindActivity instance);
}
