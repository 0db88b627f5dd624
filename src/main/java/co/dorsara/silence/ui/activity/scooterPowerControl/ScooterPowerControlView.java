package co.dorsara.silence.ui.activity.scooterPowerControl;

/**
 * Scooter power control view elements
 */
public interface ScooterPowerControlView {

    void showErrorDialog();

    /**
     * Called instead of the error dialog when the user cancels the biometric prompt.
     */
    void onBiometricsCancelled();

    void showProgress();

    void onPowerToggled();
}
