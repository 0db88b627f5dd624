package co.dorsara.silence.ui.activity.batteryServiceDelivery;

import l.z.c.h_2;

/**
 * Provides the activity as its view.
 */
public final class BatteryServiceDeliveryModule {

    private final BatteryServiceDeliveryActivity activity;

    /**
     * Keeps the activity it was built with, so the view lives exactly as long as that activity.
     */
    public BatteryServiceDeliveryModule(BatteryServiceDeliveryActivity activity) {
        h_2.e(activity, "activity");
        this.activity = activity;
    }

    public final BatteryServiceDeliveryView getView() {
        return activity;
    }
}
