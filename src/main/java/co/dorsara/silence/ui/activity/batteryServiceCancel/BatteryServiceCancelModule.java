/*
 * Holds the activity and returns it typed as its view interface, so the presenter talks to the
 * screen only through that interface.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the activity as its view.
 */
public final class BatteryServiceCancelModule {

    private final BatteryServiceCancelActivity activity;

    public BatteryServiceCancelModule(BatteryServiceCancelActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final BatteryServiceCancelView getView() {
        return activity;
    }
}
