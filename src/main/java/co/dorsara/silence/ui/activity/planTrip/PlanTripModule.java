/*
 * Supplies objects built around one PlanTripActivity: a permission requester bound to that
 * activity, and the activity itself as its view.
 */
package co.dorsara.silence.ui.activity.planTrip;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

import kotlin.jvm.internal.Intrinsics;

public final class PlanTripModule {
	private final PlanTripActivity activity;

	public PlanTripModule(PlanTripActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
	}

	public final PermissionRequester provideNavigator() {
		// Each call builds a new requester, so callers that need one shared instance must keep the
		// first one.
		return new RxPermissionRequester(this.activity);
	}

	public final PlanTripView provideView() {
		// Requires the activity to implement PlanTripView; otherwise this cast throws
		// ClassCastException.
		return (PlanTripView) this.activity;
	}
}
