package co.dorsara.silence.application;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import api.UserRestApi;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.actions.ScooterShortcuts;
import app.preferences.SharedPreferenceStore;
import app.repository.UserPreferencesDataSource;
import app.repository.UserRepositoryImpl;
import co.dorsara.silence.domain.model.Gender;
import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import directions.DirectionsServer;

import fingerprint.FingerprintSensor;

import java.util.Arrays;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.ScooterServer;

/**
 * The Robolectric host of a test that runs the app as a user does (use with a lazily created
 * application): a new app process (AppProcess), a device with its id and a fingerprint sensor as a
 * phone has (stubs/host/fingerprint; Play services' stand-in comes with every run), and the server
 * stand-ins on the ports that values/config.xml points the app at (8089 and 8090), stopped after
 * the test. Sign-in accounts live in the Firebase Auth stand-in; each test signs up its own.
 */
public final class AppHost extends ExternalResource {

    private ScooterServer server;

    private DirectionsServer directions;

    @Override
    protected void before() throws Throwable {
        AppProcess.startNew();
        server = new ScooterServer().start(8089);
        directions = new DirectionsServer().start(8090);
        giveDeviceId(RuntimeEnvironment.getApplication());
        grantAtInstall(Manifest.permission.USE_BIOMETRIC, Manifest.permission.USE_FINGERPRINT);
        FingerprintSensor.fit(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        FirebaseAuth.getInstance().signOut();
        directions.stop();
        server.stop();
    }

    public ScooterServer server() {
        return server;
    }

    /** Every phone has an ANDROID_ID; Robolectric's device has none until it is given one. */
    public static void giveDeviceId(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7c3d9b2f4e60");
    }

    /**
     * The phone's install: grants those of the given install-time (normal) permissions that the
     * manifest asks for on this SDK, as the package manager does. Robolectric grants none by
     * itself; a runtime permission is the user's answer, which a test grants on its own.
     */
    public static void grantAtInstall(String... normalPermissions) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        List<String> asked = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String permission : normalPermissions) {
            if (asked.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
    }

    /** Signs up and signs in an account at the sign-in service and the server, as sign-up does. */
    public User signUp(String email, String password) {
        return signUp(RuntimeEnvironment.getApplication(), server, email, password);
    }

    static User signUp(Application app, ScooterServer server, String email, String password) {
        FirebaseAuthManager authManager = new FirebaseAuthManager(FirebaseAuth.getInstance());
        Gson gson = new AppModule(app).provideGson();
        RetrofitManager retrofit = new RetrofitManager(app, gson, authManager, new InternetManager(app),
                server.baseUrl(), server.baseUrl());
        UserRepositoryImpl users = new UserRepositoryImpl(
                new app.data.server.UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class)),
                authManager,
                new UserPreferencesDataSource(new SharedPreferenceStore(app, new GsonSerializer(gson), "co.dorsara.silence.UserSP")),
                retrofit, app, new ScooterShortcuts(app));
        User user = new User();
        user.setName(email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
        user.setLastName("Rider");
        user.setBirthday("1990-01-01");
        user.setGender(Gender.FEMALE);
        user.setTelephone("+34600000000");
        user.setCountry("ES");
        user.setEmail(email);
        // the sign-up screen's two steps: the sign-in account, then the account at the server
        authManager.updateUser(user, password).blockingGet();
        users.updateUser(user, password).blockingAwait();
        return user;
    }
}
