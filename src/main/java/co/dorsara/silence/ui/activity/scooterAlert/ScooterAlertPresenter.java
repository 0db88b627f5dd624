/*
 * Turns one ScooterAlert into view calls: showScooterAlert stores the alert, shows its details and
 * picks an icon by alert type, and the two action methods later reuse the stored alert's scooter
 * id to open the matching alert. showScooterAlert must run first; before that, both action methods
 * throw UninitializedPropertyAccessException.
 */
package co.dorsara.silence.ui.activity.scooterAlert;

import co.dorsara.silence.domain.model.ScooterAlert;

import kotlin.jvm.internal.Intrinsics;

public final class ScooterAlertPresenter {
	private final ScooterAlertView view;
	/**
	 * Stays null until showScooterAlert runs; each later call replaces it.
	 */
	private ScooterAlert scooterAlert;

	public ScooterAlertPresenter(ScooterAlertView view) {
		Intrinsics.checkNotNullParameter(view, "view");
		this.view = view;
	}

    public void showScooterAlert(ScooterAlert scooterAlert) {
        Intrinsics.checkNotNullParameter(scooterAlert, "scooterAlert");
        this.scooterAlert = scooterAlert;
        // All four detail values come from the alert's type, so two alerts of the same type show
        // identical details.
        this.view.showAlertDetails(
                scooterAlert.getType().getDetailTitleRes(),
                scooterAlert.getType().getDetailDescriptionRes(),
                scooterAlert.getType().getAnimationRes(),
                scooterAlert.getType().getIconRes());

        // UNUSUAL_MOVE and BT_NOT_CONNECTED get their own icons; every other type falls to the
        // default icon.
        switch (scooterAlert.getType()) {
			case UNUSUAL_MOVE:
				this.view.showUnusualMoveIcon();
				break;
			case BT_NOT_CONNECTED:
				this.view.showBluetoothIcon();
				break;
			default:
				this.view.showDefaultIcon();
        }
    }

	public void dispatchAlertAction() {
		if (this.scooterAlert != null) {
			// Same type split as the icon choice, e.g. a BT_NOT_CONNECTED alert opens
			// showBluetoothAlert with its scooter id.
			switch (this.scooterAlert.getType()) {
				case UNUSUAL_MOVE:
					this.view.showUnusualMoveAlert(this.scooterAlert.getScooterId());
					break;
				case BT_NOT_CONNECTED:
					this.view.showBluetoothAlert(this.scooterAlert.getScooterId());
					break;
				default:
					this.view.showDefaultAlert(this.scooterAlert.getScooterId());
			}
        } else {
			Intrinsics.throwUninitializedPropertyAccessException("scooterAlert");
        }
	}

	/**
	 * Ignores the alert type and always opens the default alert for the stored scooter id.
	 */
	public void showDefaultAction() {
		if (this.scooterAlert == null) {
			// The call throws, so the line below never runs with a null alert.
			Intrinsics.throwUninitializedPropertyAccessException("scooterAlert");
		}
		this.view.showDefaultAlert(this.scooterAlert.getScooterId());
	}
}
