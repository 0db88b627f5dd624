/*
 * Screen operations for the trip list: the empty state, a page of trips, a generic error, and
 * opening one trip of a scooter.
 */
package co.dorsara.silence.ui.activity.userTrips;

import co.dorsara.silence.domain.model.Trip;

import java.util.ArrayList;

public interface UserTripsView {
    void hideEmptyState();
    void showEmptyState();
    void showTrips(ArrayList<Trip> trips);
    void showGenericError();
    void startTrip(String scooterId, String tripId);
}
