/*
 * Holds the delivery activity and returns it typed as its view interface, so the presenter sees
 * only that interface.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the activity as its view.
 */
public final class BatteryServiceDeliveryModule {

    private final BatteryServiceDeliveryActivity activity;

    public BatteryServiceDeliveryModule(BatteryServiceDeliveryActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final BatteryServiceDeliveryView getView() {
        return activity;
    }
}
