/*
 * Supplies the UserTripsActivity itself as the UserTripsView, so the presenter reaches the
 * activity only through that interface.
 */
package co.dorsara.silence.ui.activity.userTrips;

import kotlin.jvm.internal.Intrinsics;

public final class UserTripsViewModule {
    private final UserTripsActivity activity;

    public UserTripsViewModule(UserTripsActivity userTripsActivity) {
        Intrinsics.checkNotNullParameter(userTripsActivity, "activity");
        this.activity = userTripsActivity;
    }

    public final UserTripsView provideView() {
        return this.activity;
    }

}
