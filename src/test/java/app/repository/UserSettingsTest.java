package app.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.UserRestApi;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.actions.ScooterShortcuts;
import app.preferences.SharedPreferenceStore;
import app.remote.api.UserApi;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The three settings toggles (smart login, power by shake, Bluetooth) kept in the user preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSettingsTest {

    private static UserApi users(Application app) {
        Gson gson = new Gson();
        FirebaseAuthManager authManager = new FirebaseAuthManager(FirebaseAuth.getInstance());
        // the settings never reach the server: nothing listens at this address
        RetrofitManager retrofit = new RetrofitManager(app, gson, authManager, new InternetManager(app),
                "http://localhost:9/", "http://localhost:9/");
        return new UserRepositoryImpl(
                new app.data.server.UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class)),
                authManager,
                new UserPreferencesDataSource(new SharedPreferenceStore(app, new GsonSerializer(gson), "co.dorsara.silence.UserSP")),
                retrofit, app, new ScooterShortcuts(app));
    }

    @Test
    public void togglesAreStoredAndReadBackSeparately() {
        Application app = RuntimeEnvironment.getApplication();
        UserApi users = users(app);
        assertFalse(users.isSmartLoginEnabled().blockingGet());
        assertFalse(users.isPowerByShakeEnabled().blockingGet());
        assertFalse(users.isBleEnabled().blockingGet());

        users.toggleSmartLogin(true).blockingAwait();
        assertTrue(users.isSmartLoginEnabled().blockingGet());
        assertFalse(users.isPowerByShakeEnabled().blockingGet());
        assertFalse(users.isBleEnabled().blockingGet());

        users.togglePowerByShake(true).blockingAwait();
        users.toggleBle(true).blockingAwait();
        users.toggleSmartLogin(false).blockingAwait();
        // a new repository over the same preferences reads what was stored
        UserApi again = users(app);
        assertFalse(again.isSmartLoginEnabled().blockingGet());
        assertTrue(again.isPowerByShakeEnabled().blockingGet());
        assertTrue(again.isBleEnabled().blockingGet());
    }
}
