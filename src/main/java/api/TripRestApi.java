/*
 * Retrofit endpoints for a scooter's trips: one trip addressed by both ids in the path, or a page
 * of the trip list.
 */
package api;

import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import io.reactivex.Single;

import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TripRestApi {
    @GET("scooters/{scooterId}/trips/{tripId}")
    Single<Trip> getTrip(@Path("scooterId") final String scooterId, @Path("tripId") final String tripId);

    /**
     * limit is a primitive int, so it is always sent. Retrofit leaves offset out of the URL when
     * it is null.
     */
    @GET("scooters/{scooterId}/trips")
    Single<Trips> getTrips(@Path("scooterId") final String scooterId,
                      @Query("limit") final int limit,
                      @Query("offset") final String offset);
}
