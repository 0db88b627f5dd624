/*
 * Builds the app's network layer in three tiers. One RetrofitManager is made from the application,
 * Gson, authentication and connectivity managers. Typed server interfaces are then created from
 * its Retrofit clients, and client or repository objects wrap those interfaces. Each
 * server-interface method reads one client from the manager and throws NullPointerException if it
 * is absent; each service method only wraps its argument. The factories in this package call these
 * methods, so a service can only be built after the interface it takes.
 */
package api.error;

import android.app.Application;

import app.actions.InternetManager;
import app.auth.AuthenticationManager;
import api.ApiMarker;
import api.DirectionsApi;
import api.FotaApi;
import api.GoogleMapsApi;
import api.PushNotificationApi;
import api.ScooterApi;
import api.ScooterRequestApi;
import api.SessionApi;
import api.TripApi;
import api.TripRestApi;
import api.UserApi;
import api.UserRestApi;
import app.data.server.BatteryServiceClient;
import app.data.server.FotaServiceClient;
import app.data.server.GoogleMapsClient;
import app.data.server.ScooterRepositoryImpl;
import app.data.server.TripRepositoryImpl;
import app.data.server.UserRepositoryImpl;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class AppModule {
    /**
     * Wraps the interface made by provideBatteryServerApi in a BatteryServiceClient, handed out as
     * SessionApi.
     */
    public final SessionApi provideBatteryService(ApiMarker batteryServiceServerAPI) {
        return new BatteryServiceClient(batteryServiceServerAPI);
    }

    /**
     * Creates ApiMarker on the main API Retrofit client, the same client the scooter, trip and
     * user interfaces are built on.
     */
    public final ApiMarker provideBatteryServerApi(RetrofitManager retrofitManager) {
        Retrofit retrofit = retrofitManager.getApiRetrofit();
        // A null client yields a null interface here instead of failing inside Retrofit, so the
        // next line is where a missing client is reported.
        ApiMarker batteryServerApi = retrofit != null ? retrofit.create(ApiMarker.class) : null;
        // Throws NullPointerException when the manager has no main API client, so callers never
        // receive null.
        Intrinsics.checkNotNull(batteryServerApi);
        return batteryServerApi;
    }

    /**
     * Wraps the FotaApi interface in a FotaServiceClient, handed out as PushNotificationApi.
     */
    public final PushNotificationApi provideFotaService(FotaApi fotaServerAPI) {
        return new FotaServiceClient(fotaServerAPI);
    }

    /**
     * Reads the manager's FOTA Retrofit client rather than the main API client, so these requests
     * go through that client's own configuration.
     */
    public final FotaApi provideFotaServerApi(RetrofitManager retrofitManager) {
        Retrofit retrofit = retrofitManager.getFotaRetrofit();
        FotaApi fotaServerApi = retrofit != null ? retrofit.create(FotaApi.class) : null;
        Intrinsics.checkNotNull(fotaServerApi);
        return fotaServerApi;
    }

    /**
     * Wraps the GoogleMapsApi interface in a GoogleMapsClient, handed out as DirectionsApi.
     */
    public final DirectionsApi provideGoogleMapsService(GoogleMapsApi googleMapsServerAPI) {
        return new GoogleMapsClient(googleMapsServerAPI);
    }

    /**
     * Builds GoogleMapsApi on the manager's Google Maps Retrofit client; a null client throws
     * NullPointerException two lines down.
     */
    public final GoogleMapsApi provideGoogleMapsServerApi(RetrofitManager retrofitManager) {
        Retrofit retrofit = retrofitManager.getGoogleMapsRetrofit();
        GoogleMapsApi googleMapsServerApi = retrofit != null ? retrofit.create(GoogleMapsApi.class) : null;
        Intrinsics.checkNotNull(googleMapsServerApi);
        return googleMapsServerApi;
    }

    /**
     * Only construction happens here: the four collaborators go straight to RetrofitManager, which
     * every server-interface method in this class reads from.
     */
    public final RetrofitManager provideRetrofitManager(Application application, Gson gson, AuthenticationManager authenticationManager, InternetManager internetManager) {
        return new RetrofitManager(application, gson, authenticationManager, internetManager);
    }

    /**
     * Both parameters share the ScooterRequestApi type, so order matters. The first is built on
     * the main API client and the second on the non-cache client, and swapping them still
     * compiles.
     */
    public final ScooterApi provideScooterService(ScooterRequestApi scooterServerAPI, ScooterRequestApi scooterServerNonCacheAPI) {
        return new ScooterRepositoryImpl(scooterServerAPI, scooterServerNonCacheAPI);
    }

    public final ScooterRequestApi provideScooterServerApi(RetrofitManager retrofitManager) {
        Retrofit retrofit = retrofitManager.getApiRetrofit();
        ScooterRequestApi scooterServerApi = retrofit != null ? retrofit.create(ScooterRequestApi.class) : null;
        Intrinsics.checkNotNull(scooterServerApi);
        return scooterServerApi;
    }

    // Same scooter API, built on the Retrofit client that does not cache responses.
    public final ScooterRequestApi provideScooterNonCacheServerApi(RetrofitManager retrofitManager) {
        // Throws NullPointerException through the check below if the manager has no non-cache
        // client.
        Retrofit retrofit = retrofitManager.getNonCacheRetrofit();
        ScooterRequestApi scooterServerNonCacheApi = retrofit != null ? retrofit.create(ScooterRequestApi.class) : null;
        Intrinsics.checkNotNull(scooterServerNonCacheApi);
        return scooterServerNonCacheApi;
    }

    /**
     * Wraps TripRestApi in TripRepositoryImpl, handed out as TripApi.
     */
    public final TripApi provideTripService(TripRestApi tripServerAPI) {
        return new TripRepositoryImpl(tripServerAPI);
    }

    /**
     * Trip endpoints share the main API Retrofit client with the battery, scooter and user
     * interfaces.
     */
    public final TripRestApi provideTripServerApi(RetrofitManager retrofitManager) {
        Retrofit retrofit = retrofitManager.getApiRetrofit();
        TripRestApi tripRestApi = retrofit != null ? retrofit.create(TripRestApi.class) : null;
        Intrinsics.checkNotNull(tripRestApi);
        return tripRestApi;
    }

    /**
     * Wraps UserRestApi in UserRepositoryImpl, handed out as UserApi.
     */
    public final UserApi provideUserService(UserRestApi userServerAPI) {
        return new UserRepositoryImpl(userServerAPI);
    }

    /**
     * User endpoints also use the main API Retrofit client; a null client throws
     * NullPointerException.
     */
    public final UserRestApi provideUserServerApi(RetrofitManager retrofitManager) {
        Retrofit retrofit = retrofitManager.getApiRetrofit();
        UserRestApi userRestApi = retrofit != null ? retrofit.create(UserRestApi.class) : null;
        Intrinsics.checkNotNull(userRestApi);
        return userRestApi;
    }
}
