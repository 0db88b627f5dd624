package app.data.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import api.ScooterApi;
import api.ScooterRequestApi;
import api.UserApi;
import api.UserRestApi;
import api.error.ApiException;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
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
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        RetrofitManager retrofit = new RetrofitManager(app,
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").create(),
                new FirebaseAuthManager(auth), new InternetManager(app), server.baseUrl(), server.baseUrl());
        scooters = new ScooterRepositoryImpl(retrofit.getApiRetrofit().create(ScooterRequestApi.class),
                retrofit.getNonCacheRetrofit().create(ScooterRequestApi.class));
        users = new UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class));
    }

    @After
    public void stopServer() {
        auth.signOut();
        server.stop();
    }

    private String register(String name) {
        String email = name + "-" + UUID.randomUUID() + "@mail.test";
        auth.createUserWithEmailAndPassword(email, "secret1");
        users.signUp(name, "Test", "1990-01-01", "female", "600000000", "ES").blockingGet();
        return email;
    }

    @Test
    public void listsMyScootersAndThoseSharedWithMeUntilTheShareEnds() {
        String owner = register("owner");
        server.addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine, shared");
        server.addScooter("sc-2", "F2", "860000000000002", "S02", "black", "Shared once");
        server.assign("sc-1", owner);
        server.assign("sc-2", owner);
        String friend = register("friend");
        server.addScooter("sc-3", "F3", "860000000000003", "S01", "white", "Friend's own");
        server.assign("sc-3", friend);

        auth.signInWithEmailAndPassword(owner, "secret1");
        scooters.updateScooter("sc-1", friend, "TEMPORARY", "2999-12-31", true, "2024-01-01T10:00:00Z").blockingGet();
        scooters.updateScooter("sc-2", friend, "TEMPORARY", "2001-01-01", true, "2000-12-01T10:00:00Z").blockingGet();

        auth.signInWithEmailAndPassword(friend, "secret1");
        Map<String, Scooter> listed = new HashMap<>();
        for (Scooter scooter : scooters.getScooters().blockingGet()) {
            listed.put(scooter.getId(), scooter);
        }

        assertEquals(2, listed.size());
        assertFalse(listed.get("sc-3").getSharedToMe());
        assertTrue(listed.get("sc-1").getSharedToMe());
        assertEquals("Mine, shared", listed.get("sc-1").getName());
    }

    @Test
    public void aServerErrorReachesTheCallerAsApiExceptionWithItsErrorCode() {
        register("someone");
        server.addScooter("sc-9", "F9", "860000000000009", "S01", "green", "Not mine");

        try {
            scooters.getScooter("sc-9").blockingGet();
            fail("a scooter of nobody's must be refused");
        } catch (ApiException error) {
            assertEquals(403, error.getResponse().code());
            assertEquals(Integer.valueOf(403), error.getErrorCode().getCode());
            assertEquals("not your scooter", error.getErrorMessages().getMessages().get(0));
        }
    }
}
