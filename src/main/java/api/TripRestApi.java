package api;

import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import i.a.t;

import r.s.f_2;
import r.s.s_2;

public interface TripRestApi {
    @f_2("scooters/{scooterId}/trips/{tripId}")
    t<Trip> getTrip(@s_2("scooterId") final String scooterId, @s_2("tripId") final String tripId);

    /**
     * limit is an int and offset a string; both go by name, not in the path.
     */
    @f_2("scooters/{scooterId}/trips")
    t<Trips> getTrips(@s_2("scooterId") final String scooterId,
                      @r.s.t("limit") final int limit,
                      @r.s.t("offset") final String offset);
}
