/*
 * Writes an OptionsScooterPresenter directly into the presenter field of an
 * OptionsScooterActivity, for injection code.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

public final class OptionsScooterFieldSetter {
    public static void setPresenter(OptionsScooterActivity instance, OptionsScooterPresenter presenter) {
        instance.presenter = presenter;
    }
}
