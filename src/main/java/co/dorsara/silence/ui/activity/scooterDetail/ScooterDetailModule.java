/*
 * Supplies objects built around one ScooterDetailActivity: a permission requester bound to that
 * activity, and the activity itself as its view.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

import kotlin.jvm.internal.Intrinsics;

public final class ScooterDetailModule {
	private final ScooterDetailActivity activity;

	public ScooterDetailModule(ScooterDetailActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
	}

	public final PermissionRequester provideNavigator() {
		// Each call builds a new requester, so callers that need one shared instance must keep the
		// first one.
		return new RxPermissionRequester(this.activity);
	}

	public final ScooterDetailView provideView() {
		// Requires the activity to implement ScooterDetailView; otherwise this cast throws
		// ClassCastException.
		return (ScooterDetailView) this.activity;
	}
}
