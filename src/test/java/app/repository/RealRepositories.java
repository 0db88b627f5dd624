package app.repository;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import api.ScooterRequestApi;
import api.UserRestApi;
import api.error.AppModule;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.actions.ScooterShortcuts;
import app.actions.SmsSender;
import app.common.date.DateUtils;
import app.preferences.SharedPreferenceStore;
import bluetooth.connection.ContextualStorageImpl;
import co.dorsara.silence.infrastructure.manager.implementation.AlarmSchedulerImpl;
import co.dorsara.silence.infrastructure.manager.implementation.FingerprintAuthenticator;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer;
import co.dorsara.silence.infrastructure.maps.LocationProviderImpl;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.ScooterServer;

/**
 * The app's user, scooter and battery repositories as the component builds them, against the
 * REST server stand-in on a free port of this machine (for presenter tests under Robolectric).
 */
public final class RealRepositories {

    /**
     * The process-wide Firebase instance; stop signs it out, so each user of this class must call
     * stop.
     */
    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    public final ScooterServer server;
    /**
     * Backed by the app's preference file and shared by the user and scooter repositories.
     */
    public final UserPreferencesDataSource store;
    /**
     * The server-facing user repository, used by the app-level user repository and by register.
     */
    public final app.data.server.UserRepositoryImpl userServer;
    public final UserRepositoryImpl users;
    public final ScooterRepositoryImpl scooters;
    public final BatteryRepositoryImpl batteries;

    public RealRepositories() throws Exception {
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Gson from the application module, so JSON is read and written as the app does.
        Gson gson = new co.dorsara.silence.application.AppModule(app).provideGson();
        FirebaseAuthManager authManager = new FirebaseAuthManager(auth);
        RetrofitManager retrofit = new RetrofitManager(app, gson, authManager, new InternetManager(app),
                server.baseUrl(), server.baseUrl());
        store = new UserPreferencesDataSource(
                new SharedPreferenceStore(app, new GsonSerializer(gson), "co.dorsara.silence.UserSP"));
        userServer = new app.data.server.UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class));
        users = new UserRepositoryImpl(userServer, authManager, store, retrofit, app, new ScooterShortcuts(app));
        // Receives users, which is why users is built first.
        scooters = new ScooterRepositoryImpl(
                new app.data.server.ScooterRepositoryImpl(retrofit.getApiRetrofit().create(ScooterRequestApi.class),
                        retrofit.getNonCacheRetrofit().create(ScooterRequestApi.class)),
                store, new ContextualStorageImpl(app), app, new ScooterShortcuts(app), new FingerprintAuthenticator(app),
                new LocationProviderImpl(app), new AlarmSchedulerImpl(app, (AlarmManager) app.getSystemService(Context.ALARM_SERVICE)),
                new DateUtils(), new SmsSender(), users);
        // The api.error AppModule, a different class from the application module used for Gson
        // above.
        AppModule module = new AppModule();
        batteries = new BatteryRepositoryImpl(module.provideBatteryService(module.provideBatteryServerApi(retrofit)));
    }

    /** Registers a new account on the server and leaves it signed in. */
    public String register(String name) {
        String email = name + "-" + UUID.randomUUID() + "@mail.test";
        auth.createUserWithEmailAndPassword(email, "secret1");
        // blockingGet waits until the server has the new account.
        userServer.signUp(name, "Test", "1990-01-01", "female", "600000000", "ES").blockingGet();
        return email;
    }

    /** Runs the main looper until done holds (results are observed on the main thread). */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, and it returns even if done never
        // holds, so the caller must still assert the result.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs whatever has been posted to the main looper, where the results are delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void stop() {
        auth.signOut();
        // Stopping the server frees the port it was given.
        server.stop();
    }
}
