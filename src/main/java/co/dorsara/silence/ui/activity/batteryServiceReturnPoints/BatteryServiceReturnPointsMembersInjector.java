package co.dorsara.silence.ui.activity.batteryServiceReturnPoints;

/**
 * Injects the dependencies of {@link BatteryServiceReturnPointsActivity}
 */
public interface BatteryServiceReturnPointsMembersInjector {

    /**
     * Implementations fill the activity's injectable fields; call this before the activity uses
     * its presenter.
     */
    void injectMembers(BatteryServiceReturnPointsActivity batteryServiceReturnPointsActivity);
}
