/*
 * Holds the activity it is built with and hands it back as the dashboard's DashboardView; the
 * constructor rejects null.
 */
package co.dorsara.silence.ui.activity.dashboard;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardModule {
    private final DashboardActivity activity;

    public DashboardModule(final DashboardActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public DashboardView getView() {
        return this.activity;
    }
}
