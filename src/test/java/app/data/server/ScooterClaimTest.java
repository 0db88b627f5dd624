package app.data.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import api.ScooterApi;
import api.ScooterRequestApi;
import api.UserRestApi;
import api.error.ApiException;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import co.dorsara.silence.domain.model.ResultServer;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.GsonBuilder;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ScooterServer;

/** Adding a scooter: free → code on the display → claim with that code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScooterClaimTest {

    private static final String NOW = "2024-01-01T10:00:00Z";

    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    private ScooterServer server;

    private ScooterApi scooters;

    @Before
    public void startServer() throws Exception {
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        RetrofitManager retrofit = new RetrofitManager(app,
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").create(),
                new FirebaseAuthManager(auth), new InternetManager(app), server.baseUrl(), server.baseUrl());
        scooters = new ScooterRepositoryImpl(retrofit.getApiRetrofit().create(ScooterRequestApi.class),
                retrofit.getNonCacheRetrofit().create(ScooterRequestApi.class));
        auth.createUserWithEmailAndPassword("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        new UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class))
                .signUp("Rider", "Test", "1990-01-01", "female", "600000000", "ES").blockingGet();
    }

    @After
    public void stopServer() {
        auth.signOut();
        server.stop();
    }

    private int statusOfClaim(String frame, String code) {
        try {
            scooters.claimScooter(frame, code, NOW).blockingGet();
            fail("the claim must be refused");
        } catch (ApiException error) {
            return error.getResponse().code();
        }
        return 0;
    }

    @Test
    public void aFreeScooterIsClaimedWithTheCodeOnItsDisplayOnce() {
        server.addScooter("sc-5", "VIN0005", "860000000000005", "S01", "green", "New one");

        assertEquals("sc-5", scooters.getScooterByFrame("VIN0005").blockingGet().getId());
        ResultServer sent = scooters.requestScooterCode("VIN0005", NOW).blockingGet();
        assertTrue(sent.getResult());

        String shown = server.scooter("sc-5").getCode();
        String wrong = (shown.charAt(0) == '1' ? "2" : "1") + shown.substring(1);
        assertEquals(431, statusOfClaim("VIN0005", wrong));
        assertNull(server.scooter("sc-5").getOwnerUid());

        Scooter claimed = scooters.claimScooter("VIN0005", shown, NOW).blockingGet();
        assertEquals("sc-5", claimed.getId());
        assertEquals(auth.getCurrentUser().getUid(), server.scooter("sc-5").getOwnerUid());

        assertEquals(430, statusOfClaim("VIN0005", shown));
    }
}
