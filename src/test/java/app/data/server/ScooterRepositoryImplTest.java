package app.data.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import api.ScooterApi;
import api.ScooterRequestApi;
import api.UserApi;
import api.UserRestApi;
import api.error.ApiException;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;

import com.google.firebase.auth.FirebaseAuth;
import co.dorsara.silence.application.AppModule;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ScooterServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScooterRepositoryImplTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    private ScooterServer server;

    private ScooterApi scooters;

    private UserApi users;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reports the address that was chosen.
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        RetrofitManager retrofit = new RetrofitManager(app,
                new AppModule(app).provideGson(),
                new FirebaseAuthManager(auth), new InternetManager(app), server.baseUrl(), server.baseUrl());
        // The first service comes from the caching Retrofit and the second from the non-cache one.
        scooters = new ScooterRepositoryImpl(retrofit.getApiRetrofit().create(ScooterRequestApi.class),
                retrofit.getNonCacheRetrofit().create(ScooterRequestApi.class));
        users = new UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class));
    }

    @After
    public void stopServer() {
        // Signing out keeps the shared FirebaseAuth instance from carrying an account into the
        // next test.
        auth.signOut();
        server.stop();
    }

    private String register(String name) {
        // A random UUID keeps the address unique on every run.
        String email = name + "-" + UUID.randomUUID() + "@mail.test";
        auth.createUserWithEmailAndPassword(email, "secret1");
        users.signUp(name, "Test", "1990-01-01", "female", "600000000", "ES").blockingGet();
        return email;
    }

    @Test
    public void aServerErrorReachesTheCallerAsApiExceptionWithItsErrorCode() {
        register("someone");
        // sc-9 is added but never assigned to the registered user, so the server answers the
        // lookup with 403.
        server.addScooter("sc-9", "F9", "860000000000009", "S01", "green", "Not mine");

        try {
            scooters.getScooter("sc-9").blockingGet();
            fail("a scooter of nobody's must be refused");
        } catch (ApiException error) {
            // The status code, the parsed error code and the first message all carry the server's
            // refusal.
            assertEquals(403, error.getResponse().code());
            assertEquals(Integer.valueOf(403), error.getErrorCode().getCode());
            assertEquals("not your scooter", error.getErrorMessages().getMessages().get(0));
        }
    }
}
