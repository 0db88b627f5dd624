/*
 * Supplies the TripDetailActivity itself as the TripDetailView, so the presenter reaches the
 * activity only through that interface.
 */
package co.dorsara.silence.ui.activity.tripDetail;

import kotlin.jvm.internal.Intrinsics;

public final class TripDetailViewModule {
    private final TripDetailActivity activity;

    public TripDetailViewModule(TripDetailActivity tripDetailActivity) {
        Intrinsics.checkNotNullParameter(tripDetailActivity, "activity");
        this.activity = tripDetailActivity;
    }

    public final TripDetailView provideView() {
        return this.activity;
    }

}
