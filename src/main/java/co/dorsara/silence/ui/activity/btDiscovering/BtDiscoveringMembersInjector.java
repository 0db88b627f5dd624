package co.dorsara.silence.ui.activity.btDiscovering;

/**
 * Injects the dependencies of {@link BtDiscoveringActivity}
 */
public interface BtDiscoveringMembersInjector {

    /**
     * Implementations fill the activity's injectable fields; call this before the presenter is
     * used.
     */
    void injectMembers(BtDiscoveringActivity btDiscoveringActivity);
}
