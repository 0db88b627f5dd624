/*
 * Holds one ScooterAlertView, checked non-null at construction, and returns that same instance on
 * every provideView call, with no cast.
 */
package co.dorsara.silence.ui.activity.scooterAlert;

import kotlin.jvm.internal.Intrinsics;

/**
 * A module providing the scooter alert view.
 */
public final class ScooterAlertModule {
	private final ScooterAlertView view;

	public ScooterAlertModule(ScooterAlertView view) {
		Intrinsics.checkNotNullParameter(view, "view");
		this.view = view;
	}

	public final ScooterAlertView provideView() {
		return view;
	}
}
