/*
 * Draws markers and polylines on a GoogleMap and moves its camera. focusOnLocation and
 * focusOnRoute wrap their points in a list and pass it to fitBounds, which builds the enclosing
 * bounds. moveCameraTo instead sets an explicit target, zoom and bearing. The camera methods skip
 * the map call and drawPolyline returns null when the map is null, whereas addMarker throws.
 */
package co.dorsara.silence.infrastructure.maps;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Native implementation of map utilities
 */
public final class GoogleMapDrawer implements MapDrawer {

    @Override
    public void focusOnLocation(GoogleMap googleMap, LatLng location, int padding, boolean animate) {
        // Wraps the single point in a list so that fitBounds builds bounds around just that point.
        fitBounds(googleMap, CollectionsKt.arrayListOf(location), padding, animate);
    }

    @Override
    public Marker addMarker(GoogleMap googleMap, LatLng position, int iconRes) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(iconRes));

        // A null map and a null result from addMarker both end in NullPointerException, so the
        // caller gets either a marker or an exception.
        Marker marker = googleMap != null ? googleMap.addMarker(markerOptions) : null;
        if (marker == null) {
            throw new NullPointerException();
        }
        return marker;

    }

    @Override
    public void fitBounds(GoogleMap googleMap, ArrayList<LatLng> locations, int padding, boolean animate) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng location : locations) {
            // An empty list leaves the builder with no points, and build() then throws
            // IllegalStateException, even when googleMap is null, because the update is built
            // before the null checks.
            builder.include(location);
        }

        // padding is the number of pixels kept clear on each edge of the map view around the
        // bounds.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        if (animate) {
            if (googleMap != null) {
                googleMap.animateCamera(cameraUpdate);
            }

        } else if (googleMap != null) {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public Polyline drawPolyline(GoogleMap googleMap,
                                           List<LatLng> decodedPointsList, float width, int color) {
        // Returns null instead of throwing when there is no map, unlike addMarker.
        if (googleMap == null) {
            return null;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(decodedPointsList);
        polylineOptions.width(width);
        polylineOptions.color(color);
        return googleMap.addPolyline(polylineOptions);
    }

    @Override
    public void moveCameraTo(GoogleMap googleMap, LatLng latLng, float zoom, float bearing, boolean animate) {
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(latLng);
        builder.zoom(zoom);
        builder.bearing(bearing);
        CameraPosition cameraPosition = builder.build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        // If animate is true the camera eases to the new position, otherwise it jumps there at
        // once; a null map skips both.
        if (animate) {
            if (googleMap != null) {
                googleMap.animateCamera(cameraUpdate);
            }
        } else if (googleMap != null) {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void focusOnRoute(GoogleMap googleMap, LatLng startLocation, LatLng destinationLocation, int padding, boolean animate) {
        // Two points give bounds that span both ends, with the start and the destination at
        // opposite corners.
        fitBounds(googleMap, CollectionsKt.arrayListOf(startLocation, destinationLocation), padding, animate);
    }
}
