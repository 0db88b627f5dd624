package co.dorsara.silence.infrastructure.maps;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;

/**
 * Manager to interface with location services
 */
public interface LocationProvider {

    /**
     * Shared constant holder, reachable as LocationProvider.DEFAULTS.
     */
    Defaults DEFAULTS = Defaults.INSTANCE;

    /**
     * Initiate a location update request
     */
    void startLocationUpdates();

    /**
     * End the location update request
     */
    void stopLocationUpdates();

    /**
     * Check if currently tracking/receiving location updates
     *
     * @return true if it is currently updating location
     */
    boolean isTracking();

    /**
     * Stream emitting each new Location
     *
     * @return stream emitting a lat/lng on each new location
     */
    Single<LatLng> getLocationUpdates();

    /**
     * Get the distance from the origin to the destination
     *
     * @param origin      source position
     * @param destination target
     * @param unit        unit in which to return the measurement
     * @return Distance between points
     */
    double getDistance(LatLng origin, LatLng destination, DistanceUnit unit);

    /**
     * True if the user has location tracking enabled
     *
     * @return if the user has location tracking enabled
     */
    boolean isLocationEnabled();

    /**
     * Create an intent to launch the user's location settings
     *
     * @return {@link Intent} to launch settings activity
     */
    Intent createSettingsIntent();

    /**
     * Set up a geofence trigger
     *
     * @param id             geofence triggered event id
     * @param geofenceCenter L/L to set the fence on
     * @param geofenceRadius distance from center to set trigger
     * @param intent         {@link PendingIntent} which can be launched when the geofence is triggered
     * @return result emitting once the geofence has been subscribed to
     */
    io.reactivex.Completable addGeofence(String id, LatLng geofenceCenter, float geofenceRadius, PendingIntent intent);

    /**
     * Remove a geofence from triggering
     *
     * @param id geofence id which use used in addition
     */
    void removeGeofence(String id);

    /**
     * Get last retrieved location
     *
     * @return lat/lng of last location, if known
     */
    Single<LatLng> getLastLocation();

    /**
     * Distance units with their conversion factor from meters
     */
    enum DistanceUnit {
        /**
         * A meter value times the factor gives the unit. For example, 1000 m gives 0.621371 miles
         * or 3280.84 feet.
         */
        METERS(1.0),
        MILES(0.000621371),
        FEET(3.28084);

        private final double conversionFactor;

        DistanceUnit(double factor) {
            conversionFactor = factor;
        }

        public final double getConversionFactor() {
            return conversionFactor;
        }
    }

    final class Defaults {
        static final Defaults INSTANCE = new Defaults();
        /**
         * Both values are computed once, when Defaults loads. The fastest interval comes from
         * f(5L), and the update interval from f(10L).
         */
        private static final long UPDATE_INTERVAL_MILLIS = org.threeten.bp.Duration.ofSeconds(10L).toMillis();
        private static final long FASTEST_INTERVAL_MILLIS = org.threeten.bp.Duration.ofSeconds(5L).toMillis();


        /**
         * Fine location is listed before coarse. Both are standard Android permission names.
         */
        private static final String[] LOCATION_PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        private Defaults() {
        }

        public final long getUpdateInterval() {
            return UPDATE_INTERVAL_MILLIS;
        }

        public final long getFastestInterval() {
            return FASTEST_INTERVAL_MILLIS;
        }

        /**
         * Returns the same array instance on every call.
         */
        public final String[] getLocationPermissions() {
            return LOCATION_PERMISSIONS;
        }
    }

}
