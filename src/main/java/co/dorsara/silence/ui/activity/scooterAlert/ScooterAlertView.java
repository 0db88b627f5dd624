package co.dorsara.silence.ui.activity.scooterAlert;

public interface ScooterAlertView {

	/**
	 * Shows the unusual move alert
	 */
	void showUnusualMoveAlert(String scooterId);

	/**
	 * Shows the bluetooth alert
	 */
	void showBluetoothAlert(String scooterId);

	/**
	 * Shows the default alert
	 */
	void showDefaultAlert(String scooterId);

	/**
	 * Shows the unusual move details of the scooter alert
	 */
	void showUnusualMoveIcon();

	/**
	 * Shows bluetooth alert detail information
	 */
	void showBluetoothIcon();

	/**
	 * Shows the default alert detail information
	 */
	void showDefaultIcon();

	/**
	 * Shows the alert details
	 */
	void showAlertDetails(int titleDetail, int descriptionDetail, int animationDetail, int iconDetail);
}
