/*
 * Requests directions between two points from the Google Maps directions JSON endpoint. Each
 * LatLng is turned into text by the shared CoordinateFormatter, while mode, API key and language
 * are passed through unchanged.
 */
package app.data.server;

import co.dorsara.silence.infrastructure.maps.CoordinateFormatter;
import co.dorsara.silence.infrastructure.maps.model.GoogleMapsServiceResponse;

import com.google.android.gms.maps.model.LatLng;

import api.DirectionsApi;
import api.GoogleMapsApi;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

public final class GoogleMapsClient implements DirectionsApi {

    private final GoogleMapsApi googleMapsApi;

    public GoogleMapsClient(GoogleMapsApi googleMapsApi) {
        this.googleMapsApi = googleMapsApi;
    }

    @Override
    public Single<GoogleMapsServiceResponse> getDirections(LatLng currentLocation, LatLng destination, String mode,
            String apiKey, String language) {
        GoogleMapsApi googleMapsApi = this.googleMapsApi;
        CoordinateFormatter formatter = CoordinateFormatter.INSTANCE;
        // The endpoint path is given on each call, and subscribeOn moves the request onto the I/O
        // scheduler.
        return googleMapsApi.getDirections("maps/api/directions/json",
                formatter.format(currentLocation), formatter.format(destination), mode, apiKey, language)
                .subscribeOn(Schedulers.io());
    }
}
