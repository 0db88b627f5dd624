package api;

import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import i.a.t;

public interface TripApi {
    t<Trip> getTrip(final String scooterId, final String tripId);

    /**
     * offset is a string, matching the offset type of TripRestApi.
     */
    t<Trips> getTrips(final String scooterId, final String offset);
}
