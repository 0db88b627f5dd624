/*
 * Holds one ScooterPowerControlActivity and hands it back as the ScooterPowerControlView that the
 * view factory provides.
 */
package co.dorsara.silence.ui.activity.scooterPowerControl;

public final class ScooterPowerControlModule {

    private final ScooterPowerControlActivity activity;

    public ScooterPowerControlModule(final ScooterPowerControlActivity activity) {
        this.activity = activity;
    }

    public ScooterPowerControlView getView() {
        return activity;
    }
}
