package co.dorsara.silence.ui.activity.scooterPosition;

/**
 * Performs member injection in {@link ScooterPositionActivity}
 */
public interface ScooterPositionMembersInjection {

    /**
     * Fills the given activity's injected fields in place; nothing is returned.
     */
    void injectMembers(final ScooterPositionActivity instance);
}
