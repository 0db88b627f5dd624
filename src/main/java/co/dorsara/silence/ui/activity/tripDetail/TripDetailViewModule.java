package co.dorsara.silence.ui.activity.tripDetail;

import l.z.c.h_2;

/**
 * Holds the activity and hands it out as its own TripDetailView.
 */
public final class TripDetailViewModule {
    private final TripDetailActivity activity;

    public TripDetailViewModule(TripDetailActivity tripDetailActivity) {
        h_2.e(tripDetailActivity, "activity");
        this.activity = tripDetailActivity;
    }

    /**
     * Returns the activity itself, so it must implement TripDetailView.
     */
    public final TripDetailView provideView() {
        return this.activity;
    }

}
