/*
 * Holds the coordinate-return activity and returns it typed as its view interface, so the
 * presenter depends only on that interface.
 */
package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the activity as its view.
 */
public final class BatteryServiceCoordinateReturnModule {

    private final BatteryServiceCoordinateReturnActivity activity;

    public BatteryServiceCoordinateReturnModule(BatteryServiceCoordinateReturnActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final BatteryServiceCoordinateReturnView getView() {
        return activity;
    }
}
