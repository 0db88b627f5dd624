/*
 * Sets an already built ScooterPowerControlPresenter on the activity by writing its presenter
 * field directly, with no null check.
 */
package co.dorsara.silence.ui.activity.scooterPowerControl;

/**
 * Performs member injection in {@link ScooterPowerControlActivity}
 */
public final class ScooterPowerControlInjector {

    public static void injectPresenter(final ScooterPowerControlActivity target,
                                       final ScooterPowerControlPresenter presenter) {
        target.presenter = presenter;
    }
}
