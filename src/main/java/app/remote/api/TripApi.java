/*
 * Fetches one trip or a Trips collection, each keyed by two strings, as RxJava Singles.
 */
package app.remote.api;

import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import io.reactivex.Single;

public interface TripApi {
    Single<Trip> getTrip(String id, String value);

    Single<Trips> getTrips(String id, String value);
}
