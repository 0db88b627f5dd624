/*
 * Contract for filling the injected fields of a coordinate-return activity instance.
 */
package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

/**
 * Members injector interface
 */
public interface BatteryServiceCoordinateReturnMembersInjector {
    void injectMembers(BatteryServiceCoordinateReturnActivity instance);
}
