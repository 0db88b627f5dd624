package co.dorsara.silence.ui.activity.scooterSharing;

/**
 * Performs member injection in {@link ScooterSharingActivity}
 */
public interface ScooterSharingMembersInjection {

    /**
     * Fills the given activity's injected fields in place; nothing is returned.
     */
    void injectMembers(final ScooterSharingActivity instance);
}
