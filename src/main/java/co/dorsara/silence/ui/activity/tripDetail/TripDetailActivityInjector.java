/*
 * Contract for filling a TripDetailActivity's injected fields once it exists.
 */
package co.dorsara.silence.ui.activity.tripDetail;

public interface TripDetailActivityInjector {
    void injectMembers(TripDetailActivity tripDetailActivity);
}
