/*
 * Contract for filling a UserTripsActivity's injected fields once it exists.
 */
package co.dorsara.silence.ui.activity.userTrips;

public interface UserTripsActivityInjector {
    void injectMembers(UserTripsActivity userTripsActivity);
}
