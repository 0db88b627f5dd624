/*
 * Asks for a route between two coordinates for a travel mode and language, using an API key, and
 * delivers one response.
 */
package api;

import co.dorsara.silence.infrastructure.maps.model.GoogleMapsServiceResponse;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;

public interface DirectionsApi {
    Single<GoogleMapsServiceResponse> getDirections(final LatLng origin, final LatLng destination,
            final String mode, final String language, final String key);
}
