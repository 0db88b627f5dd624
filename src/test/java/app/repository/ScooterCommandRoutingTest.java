package app.repository;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import api.ScooterRequestApi;
import api.UserRestApi;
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
import co.dorsara.silence.application.AppModule;

import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ScooterServer;

/** Where the scooter repository sends a command: Bluetooth or, as the code decides, the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScooterCommandRoutingTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    private ScooterServer server;

    private UserPreferencesDataSource store;

    private ScooterRepositoryImpl scooters;

    @Before
    public void setUp() throws Exception {
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new AppModule(app).provideGson();
        FirebaseAuthManager authManager = new FirebaseAuthManager(auth);
        RetrofitManager retrofit = new RetrofitManager(app, gson, authManager, new InternetManager(app),
                server.baseUrl(), server.baseUrl());
        // The store is kept in a field so each test can set the dirty flag before sending a
        // command.
        store = new UserPreferencesDataSource(new SharedPreferenceStore(app, new GsonSerializer(gson), "co.dorsara.silence.UserSP"));
        app.data.server.UserRepositoryImpl userServer =
                new app.data.server.UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class));
        // Built before the scooter repository, which takes it as a collaborator.
        UserRepositoryImpl users = new UserRepositoryImpl(userServer, authManager, store, retrofit, app, new ScooterShortcuts(app));
        scooters = new ScooterRepositoryImpl(
                new app.data.server.ScooterRepositoryImpl(retrofit.getApiRetrofit().create(ScooterRequestApi.class),
                        retrofit.getNonCacheRetrofit().create(ScooterRequestApi.class)),
                store, new ContextualStorageImpl(app), app, new ScooterShortcuts(app), new FingerprintAuthenticator(app),
                new LocationProviderImpl(app), new AlarmSchedulerImpl(app, (AlarmManager) app.getSystemService(Context.ALARM_SERVICE)),
                new DateUtils(), new SmsSender(), users);

        // A random UUID keeps the rider's address unique on every run.
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        auth.createUserWithEmailAndPassword(email, "secret1");
        userServer.signUp("Rider", "Test", "1990-01-01", "female", "600000000", "ES").blockingGet();
        server.addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine");
        // Assigning sc-1 to the signed-in rider lets the server accept commands for it.
        server.assign("sc-1", email);
    }

    @After
    public void tearDown() {
        auth.signOut();
        server.stop();
    }

    @Test
    public void withBluetoothOffPowerOnGoesToTheServer() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The dirty flag is set explicitly in each test rather than left at whatever the store
        // holds.
        store.setDirty(false).blockingAwait();

        // blockingAwait returns once the repository has finished routing the command.
        scooters.ping("sc-1").blockingAwait();

        // One SCOOTER_ON, with no other command recorded for sc-1.
        assertEquals(Collections.singletonList("SCOOTER_ON"), server.scooter("sc-1").getCommands());
    }

    @Test
    public void aRetryableBluetoothFailureFallsBackToTheServer() {
        // Bluetooth is on, but no scooter was ever paired: the lookup of its BLE record fails with
        // NoSuchElementException, which the repository retries and then hands to the server.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        store.setDirty(true).blockingAwait();

        // The BLE attempt and its retries send nothing to the server; only the fallback does.
        scooters.disconnect("sc-1").blockingAwait();

        // Despite the retries, the server records a single SCOOTER_OFF.
        assertEquals(Collections.singletonList("SCOOTER_OFF"), server.scooter("sc-1").getCommands());
    }
}
