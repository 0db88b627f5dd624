package co.dorsara.silence.ui.activity.scooterPowerControl;

/**
 * Performs member injection in {@link ScooterPowerControlActivity}
 */
public interface ScooterPowerControlMembersInjection {

    /**
     * Fills the given activity's injected fields in place; nothing is returned.
     */
    void injectMembers(final ScooterPowerControlActivity instance);
}
