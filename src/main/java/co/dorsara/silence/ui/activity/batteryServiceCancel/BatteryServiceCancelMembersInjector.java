/*
 * Contract for filling the injected fields of a cancel activity instance.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancel;

/**
 * Members injector interface
 */
public interface BatteryServiceCancelMembersInjector {
    void injectMembers(BatteryServiceCancelActivity instance);
}
