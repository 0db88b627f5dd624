/*
 * Registers and removes a geofence for a scooter through LocationProvider. The geofence is keyed
 * by the scooter id and targets the pending intent created by ScooterGeofenceReceiver.
 */
package app.util;

import android.content.Context;

import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.infrastructure.maps.LocationProvider;
import co.dorsara.silence.ui.services.ScooterGeofenceReceiver;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Completable;

public final class GeofenceHelper {
    public static final GeofenceHelper INSTANCE = new GeofenceHelper();

    private GeofenceHelper() {
    }

    public final Completable createGeofence(Scooter scooter, LocationProvider locationManager, Context context) {
        // Fallback point used when the scooter has no known location
        LatLng defaultPoint = new LatLng(89.99d, 179.99d);
        // Without a last location the fallback point is used, so a geofence is still registered
        // rather than skipped.
        LatLng point = scooter.getLastLocation() != null ? new LatLng(scooter.getLastLocation().getLatitude(), scooter.getLastLocation().getLongitude()) : defaultPoint;
        return locationManager.addGeofence(scooter.getId(), point, 50.0f, ScooterGeofenceReceiver.companion.createPendingIntent(context));
    }

    public final void removeGeofence(Scooter scooter, LocationProvider locationManager) {
        // Removal passes only the id, so it matches the geofence that createGeofence registered
        // for a scooter with the same id.
        locationManager.removeGeofence(scooter.getId());
    }
}
