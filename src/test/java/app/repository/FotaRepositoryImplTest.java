package app.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import api.FotaApi;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.data.server.FotaServiceClient;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;
import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.List;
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
public class FotaRepositoryImplTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    private ScooterServer server;

    private FotaRepositoryImpl fota;

    @Before
    public void startServer() throws Exception {
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        RetrofitManager retrofit = new RetrofitManager(app, new GsonBuilder().create(),
                new FirebaseAuthManager(auth), new InternetManager(app), server.baseUrl(), server.baseUrl());
        // The FOTA client uses its own Retrofit from the manager, not the api one the other
        // repositories use.
        fota = new FotaRepositoryImpl(new FotaServiceClient(retrofit.getFotaRetrofit().create(FotaApi.class)));
    }

    @After
    public void stopServer() {
        auth.signOut();
        server.stop();
    }

    @Test
    public void confirmationCarriesTheFotaIdAndTheChosenUtcTime() {
        auth.createUserWithEmailAndPassword("rider-" + UUID.randomUUID() + "@mail.test", "secret1");

        PushMessage answer = fota.getNotification("fota-42", "2026-12-20T08:30:00Z").blockingGet();

        List<JsonObject> received = server.fotaConfirmations();
        // Exactly one body arrived, so the call sends one confirmation.
        assertEquals(1, received.size());
        assertEquals("fota-42", received.get(0).get("FotaId").getAsString());
        // The UTC time with its Z suffix reaches the server unchanged.
        assertEquals("2026-12-20T08:30:00Z", received.get(0).get("StartDateTime").getAsString());
        assertEquals("fota-42", answer.getKey());
        assertEquals("2026-12-20T08:30:00Z", answer.getMaxValue());
    }
}
