/*
 * Gives the app location in three ways: a continuous stream the caller starts and stops, single
 * fixes wrapped in RxJava Singles, and geofences wrapped in a Completable. Each Play services Task
 * is bridged by completing or failing the Rx emitter from its success and failure listeners.
 * Continuous tracking and the one-shot getLocationUpdates share the settings from
 * createLocationRequest but use separate callbacks, so stopping one never removes the other. No
 * permission is checked here, so callers must already hold location permission.
 */
package co.dorsara.silence.infrastructure.maps;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import co.dorsara.silence.infrastructure.maps.location.LocationException;
import co.dorsara.silence.infrastructure.maps.location.exception.LocationUpdatesException;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * {@link LocationProvider} over the Play services fused location, settings and geofencing
 * clients.
 */
@SuppressLint("MissingPermission")
public final class LocationProviderImpl implements LocationProvider {

    private final Context context;
    private final FusedLocationProviderClient locationClient;
    private final GeofencingClient geofencingClient;
    /**
     * One fixed instance, so stopLocationUpdates removes exactly the request that
     * startLocationUpdates made.
     */
    private final LocationCallback trackingCallback = new LocationCallback() {
    };

    public LocationProviderImpl(Context context) {
        // The application context is kept, so the provider and the clients built from it do not
        // hold a screen's context.
        this.context = context.getApplicationContext();
        this.locationClient = LocationServices.getFusedLocationProviderClient(this.context);
        this.geofencingClient = LocationServices.getGeofencingClient(this.context);
    }

    private static LocationRequest createLocationRequest() {
        // High accuracy, with DEFAULTS giving the normal and the fastest update interval in
        // milliseconds.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(DEFAULTS.getUpdateInterval())
                .setFastestInterval(DEFAULTS.getFastestInterval());
    }

    @Override
    public void startLocationUpdates() {
        // Fixes are delivered on the main looper.
        locationClient.requestLocationUpdates(createLocationRequest(), trackingCallback, Looper.getMainLooper());
    }

    @Override
    public void stopLocationUpdates() {
        locationClient.removeLocationUpdates(trackingCallback);
    }

    /** Answers from the phone's location state, the same for the provider of every screen. */
    @Override
    public boolean isTracking() {
        return isLocationEnabled();
    }

    /**
     * Checks the location settings first (a {@link com.google.android.gms.common.api.ResolvableApiException}
     * when they must be changed), then emits the next fix.
     */
    @Override
    public Single<LatLng> getLocationUpdates() {
        LocationRequest request = createLocationRequest();
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(request).build();
        // The settings check runs first, and updates are requested only when it succeeds. A phone
        // with unsuitable settings therefore fails the Single instead of waiting for a fix.
        return Single.create(emitter -> {
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    Location location = result.getLastLocation();
                    if (location != null) {
                        // Only the first fix counts: after onSuccess the emitter is disposed,
                        // later results are dropped, and the cancellable below removes the
                        // updates.
                        emitter.onSuccess(new LatLng(location.getLatitude(), location.getLongitude()));
                    }
                }

                @Override
                public void onLocationAvailability(LocationAvailability availability) {
                    if (!availability.isLocationAvailable()) {
                        // tryOnError is used so that an availability drop after the Single has
                        // already ended is dropped, not sent to the global Rx error handler.
                        emitter.tryOnError(new LocationUpdatesException("Location updates are not available"));
                    }
                }
            };
            // Runs when the subscriber disposes or the Single ends, so updates stop after one
            // answer.
            emitter.setCancellable(() -> locationClient.removeLocationUpdates(callback));
            LocationServices.getSettingsClient(context).checkLocationSettings(settingsRequest)
                    .addOnFailureListener(emitter::tryOnError)
                    .addOnSuccessListener(response -> locationClient
                            .requestLocationUpdates(request, callback, Looper.getMainLooper())
                            .addOnFailureListener(emitter::tryOnError));
        });
    }

    @Override
    public double getDistance(LatLng origin, LatLng destination, DistanceUnit unit) {
        float[] results = new float[1];
        Location.distanceBetween(origin.latitude, origin.longitude,
                destination.latitude, destination.longitude, results);
        // distanceBetween writes metres into results[0]; a factor of 0.001 would turn 1500 m into
        // 1.5.
        return results[0] * unit.getConversionFactor();
    }

    @Override
    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    @Override
    public Intent createSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public Completable addGeofence(String id, LatLng geofenceCenter, float geofenceRadius, PendingIntent intent) {
        // The fence never expires and reports both entering and leaving the circle; geofenceRadius
        // is in metres.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(geofenceCenter.latitude, geofenceCenter.longitude, geofenceRadius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        // An enter transition fires at once when the device is already inside as the fence is
        // added.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();
        return Completable.create(emitter -> geofencingClient.addGeofences(request, intent)
                .addOnSuccessListener(ignored -> emitter.onComplete())
                .addOnFailureListener(emitter::tryOnError));
    }

    @Override
    public void removeGeofence(String id) {
        // The removal Task is not observed, so the call returns before the fence is gone.
        geofencingClient.removeGeofences(Collections.singletonList(id));
    }

    @Override
    public Single<LatLng> getLastLocation() {
        return Single.create(emitter -> locationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location == null) {
                        // With no cached fix the location is null, which becomes
                        // CurrentUserLocationException rather than a LatLng.
                        emitter.tryOnError(new LocationException.CurrentUserLocationException());
                    } else {
                        emitter.onSuccess(new LatLng(location.getLatitude(), location.getLongitude()));
                    }
                })
                .addOnFailureListener(emitter::tryOnError));
    }
}
