/*
 * Fetches a route from a full URL given with each call rather than a fixed path. Origin,
 * destination, mode, key and language travel as query parameters, so coordinates arrive already
 * formatted as text.
 */
package api;

import co.dorsara.silence.infrastructure.maps.model.GoogleMapsServiceResponse;

import io.reactivex.Single;

import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GoogleMapsApi {
    @GET
    Single<GoogleMapsServiceResponse> getDirections(@Url String url, @Query("origin") final String origin,
            @Query("destination") final String destination, @Query("mode") final String mode,
            @Query("key") final String key, @Query("language") final String language);
}
