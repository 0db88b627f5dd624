package app.remote.api;

import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import i.a.t;

/**
 * Both lookups take the same id and value pair of strings.
 */
public interface TripApi {
    t<Trip> getTrip(String id, String value);

    t<Trips> getTrips(String id, String value);
}
