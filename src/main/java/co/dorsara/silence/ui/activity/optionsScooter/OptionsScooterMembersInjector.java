/*
 * Contract for filling the injectable fields of an existing OptionsScooterActivity.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

public interface OptionsScooterMembersInjector {

    void injectMembers(OptionsScooterActivity instance);
}
