/*
 * Fetches one scooter trip by its id, or a page of that scooter's trips starting at an offset.
 */
package api;

import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import io.reactivex.Single;

public interface TripApi {
    Single<Trip> getTrip(final String scooterId, final String tripId);

    Single<Trips> getTrips(final String scooterId, final String offset);
}
