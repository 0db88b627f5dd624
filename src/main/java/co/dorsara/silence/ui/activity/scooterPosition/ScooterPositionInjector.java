/*
 * Assigns an already built presenter to the activity's presenter field directly, with no null
 * check.
 */
package co.dorsara.silence.ui.activity.scooterPosition;

/**
 * Performs member injection in {@link ScooterPositionActivity}
 */
public final class ScooterPositionInjector {

    public static void injectPresenter(final ScooterPositionActivity target, final ScooterPositionPresenter presenter) {
        target.presenter = presenter;
    }
}
