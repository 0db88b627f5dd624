/*
 * Map objects are java.lang.reflect.Proxy instances of the library's delegate interfaces. Any call
 * that a shadow here does not name falls to nothing(), which returns false, zero, null or another
 * empty proxy rather than the value a real map would give.
 */
package playservices;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.zzao;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for Google Play services, a host program that these machines lack, under Robolectric:
 * shadows of its client classes, registered in src/test/resources/robolectric.properties so that
 * every run of the app has them. Only what the app calls:
 * - {@link MapFragment}: the map fragment shows an empty view; getMapAsync answers on the main
 *   looper with a GoogleMap over a {@link Renderer}, which keeps markers, polylines and the camera
 *   and draws nothing (CameraUpdateFactory and BitmapDescriptorFactory are initialised with it);
 * - {@link FusedLocation}: the last location and updates from the platform location that
 *   Robolectric's LocationManager holds (a run sets the phone's position there);
 * - {@link LocationSettings}: the settings check answers from whether location is on;
 * - {@link Geofencing}: adds and removes geofences and answers success;
 * - {@link InstanceId}: the push token, made on the device and kept until the instance id is deleted.
 */
public final class PlayServices {

    private PlayServices() {
    }

    /** A renderer interface over the given answers. */
    @SuppressWarnings("unchecked")
    private static <T> T delegate(Class<T> type, InvocationHandler answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, answers);
    }

    /** The answer of a renderer that draws nothing: its argument wrapped, another such renderer, or zero. */
    private static Object nothing(Object proxy, Method method, Object[] args) {
        Class<?> returned = method.getReturnType();
        if (returned == IObjectWrapper.class) {
            return ObjectWrapper.wrap(args == null ? method.getName() : args[0]);
        } else if (returned.isInterface()) {
            return delegate(returned, PlayServices::nothing);
        } else if (returned == boolean.class) {
            return false;
        } else if (returned == int.class) {
            return 0;
        } else if (returned == float.class) {
            return 0f;
        }
        return null;
    }

    /** The map's renderer: keeps the markers, polylines and camera that the app sets, draws nothing. */
    public static final class Renderer implements InvocationHandler {

        public final List<MarkerOptions> markers = new ArrayList<>();
        public final List<PolylineOptions> polylines = new ArrayList<>();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);

        /** A map over this renderer; the camera and icon factories are initialised as the renderer loads. */
        public GoogleMap map() {
            CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, PlayServices::nothing));
            BitmapDescriptorFactory.zza(delegate(zze.class, PlayServices::nothing));
            return new GoogleMap(delegate(IGoogleMapDelegate.class, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "addMarker":
                    return kept(markers, (MarkerOptions) args[0], zzt.class, ((MarkerOptions) args[0]).getPosition());
                case "addPolyline":
                    return kept(polylines, (PolylineOptions) args[0], zzz.class, ((PolylineOptions) args[0]).getPoints());
                case "moveCamera":
                case "animateCamera":
                    // CameraUpdateFactory here wraps its first argument, so only newLatLngBounds
                    // and newCameraPosition move this camera. newLatLng, newLatLngZoom and zoomTo
                    // unwrap to a LatLng or Float and leave it unchanged, unlike the library,
                    // where each of them moves the camera.
                    Object update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    if (update instanceof LatLngBounds) {
                        // Bounds only recentre the camera and keep its zoom, where the library
                        // also zooms to fit them: bounds from (0,0) to (2,2) at zoom 2 give target
                        // (1,1) at zoom 2.
                        camera = new CameraPosition(((LatLngBounds) update).getCenter(), camera.zoom, camera.tilt, camera.bearing);
                    } else if (update instanceof CameraPosition) {
                        camera = (CameraPosition) update;
                    }
                    return null;
                case "getCameraPosition":
                    return camera;
                default:
                    return nothing(proxy, method, args);
            }
        }

        /** Keeps a shape on the map; its handle answers where it lies and takes it off when removed. */
        private static <S, T> T kept(List<S> shapes, S options, Class<T> handle, Object place) {
            shapes.add(options);
            String id = handle.getSimpleName() + shapes.size();
            return delegate(handle, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "remove":
                        shapes.remove(options);
                        return null;
                    case "getId":
                        return id;
                    case "getPosition":
                    case "getPoints":
                        // Setters such as setPosition are not kept, so this keeps answering the
                        // place given when the shape was added, unlike the library.
                        return place;
                    default:
                        return nothing(proxy, method, args);
                }
            });
        }
    }

    @Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
    public static class MapFragment {

        private Renderer renderer;
        private GoogleMap map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                renderer = new Renderer();
                map = renderer.map();
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }

        /** What the app has put on this fragment's map (null before getMapAsync). */
        public Renderer renderer() {
            return renderer;
        }
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
    public static class FusedLocation {

        private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

        /** The newest fix that the phone's location providers hold, or null. */
        private static Location lastFix() {
            Location newest = null;
            for (String provider : locationManager().getProviders(true)) {
                Location fix = locationManager().getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
            return newest;
        }

        @Implementation
        protected Task<Location> getLastLocation() {
            try {
                return Tasks.forResult(lastFix());
            } catch (SecurityException noPermission) {
                return Tasks.forException(noPermission);
            }
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            try {
                for (String provider : locationManager().getAllProviders()) {
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        locationManager().requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
                    }
                }
                Location fix = lastFix();
                if (fix != null) {
                    new Handler(looper).post(() -> listener.onLocationChanged(fix));
                }
            } catch (SecurityException noPermission) {
                return Tasks.forException(noPermission);
            }
            listeners.put(callback, listener);
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            LocationListener listener = listeners.remove(callback);
            if (listener != null) {
                locationManager().removeUpdates(listener);
            }
            return Tasks.forResult(null);
        }
    }

    @Implements(value = SettingsClient.class, isInAndroidSdk = false)
    public static class LocationSettings {

        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            // The request is not read, so every request passes while location is on, where Play
            // services also checks what the request asks for, such as GPS accuracy or BLE.
            if (LocationManagerCompat.isLocationEnabled(locationManager())) {
                LocationSettingsResponse response = new LocationSettingsResponse();
                response.setResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
                return Tasks.forResult(response);
            }
            PendingIntent turnOn = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", turnOn)));
        }
    }

    @Implements(value = GeofencingClient.class, isInAndroidSdk = false)
    public static class Geofencing {

        private static final Map<String, PendingIntent> geofences = new LinkedHashMap<>();
        private static Application device;

        /** The geofences that the phone watches, by request id, with the intent each transition goes to. */
        public static Map<String, PendingIntent> geofences() {
            if (device != RuntimeEnvironment.getApplication()) {
                device = RuntimeEnvironment.getApplication();
                geofences.clear();
            }
            return geofences;
        }

        @Implementation
        protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            for (Geofence geofence : request.getGeofences()) {
                geofences().put(geofence.getRequestId(), intent);
            }
            // Every request succeeds with no permission check and no cap, while Play services
            // refuses one without fine location permission or past 100 geofences per app.
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeGeofences(List<String> requestIds) {
            geofences().keySet().removeAll(requestIds);
            return Tasks.forResult(null);
        }
    }

    @Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
    public static class InstanceId {

        private static final String TOKEN = "token";

        private static SharedPreferences store() {
            return RuntimeEnvironment.getApplication().getSharedPreferences("playservices.instance-id", Context.MODE_PRIVATE);
        }

        /** The instance of the app's process; its Firebase services are not set up, as nothing here reaches them. */
        @Implementation
        protected static FirebaseInstanceId getInstance() {
            // Each call builds a new object, where the library returns one instance per
            // FirebaseApp; tokens still agree across these objects, as they live in shared
            // preferences.
            return ReflectionHelpers.callConstructor(FirebaseInstanceId.class,
                    ClassParameter.from(FirebaseApp.class, null), ClassParameter.from(zzao.class, null),
                    ClassParameter.from(Executor.class, null), ClassParameter.from(Executor.class, null),
                    ClassParameter.from(Subscriber.class, null), ClassParameter.from(UserAgentPublisher.class, null),
                    ClassParameter.from(HeartBeatInfo.class, null), ClassParameter.from(FirebaseInstallationsApi.class, null));
        }

        @Implementation
        protected void __constructor__(FirebaseApp app, zzao metadata, Executor background, Executor callbacks,
                                       Subscriber subscriber, UserAgentPublisher userAgent, HeartBeatInfo heartBeat,
                                       FirebaseInstallationsApi installations) {
        }

        @Implementation
        protected String getToken(String senderId, String scope) {
            // Sender and scope only shape the first token: getToken("A", "FCM") followed by
            // getToken("B", "FCM") gives the same token starting with "A:" both times, where the
            // library gives each sender its own.
            String token = store().getString(TOKEN, null);
            if (token == null) {
                token = senderId + ":" + UUID.randomUUID();
                store().edit().putString(TOKEN, token).apply();
            }
            return token;
        }

        @Implementation
        protected void deleteInstanceId() {
            store().edit().remove(TOKEN).apply();
        }
    }
}
