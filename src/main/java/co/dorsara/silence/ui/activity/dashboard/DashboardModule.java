package co.dorsara.silence.ui.activity.dashboard;

import l.z.c.h_2;

/**
 * Supplies the activity itself as its DashboardView, so view and activity are one object.
 */
public final class DashboardModule {
    private final DashboardActivity activity;

    public DashboardModule(final DashboardActivity activity) {
        h_2.e(activity, "activity");
        this.activity = activity;
    }

    public DashboardView getView() {
        return this.activity;
    }
}
