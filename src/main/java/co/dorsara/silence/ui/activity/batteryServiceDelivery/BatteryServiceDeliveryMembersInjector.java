/*
 * Contract for filling the injected fields of a delivery activity instance.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery;

/**
 * Members injector interface
 */
public interface BatteryServiceDeliveryMembersInjector {
    void injectMembers(BatteryServiceDeliveryActivity instance);
}
