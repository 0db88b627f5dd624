package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import api.error.ApiException;
import api.error.AppModule;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.remote.api.ScooterActionApi;
import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.BatteryServiceStatus;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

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
public class BatteryRepositoryImplTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    private ScooterServer server;

    private ScooterActionApi batteries;

    private String email;

    @Before
    public void startServer() throws Exception {
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuthManager authManager = new FirebaseAuthManager(auth);
        RetrofitManager retrofit = new RetrofitManager(app, new Gson(), authManager, new InternetManager(app),
                server.baseUrl(), server.baseUrl());
        AppModule module = new AppModule();
        batteries = new BatteryRepositoryImpl(module.provideBatteryService(module.provideBatteryServerApi(retrofit)));
        email = "rider-" + UUID.randomUUID() + "@mail.test";
        auth.createUserWithEmailAndPassword(email, "secret1");
        new app.data.server.UserRepositoryImpl(retrofit.getApiRetrofit().create(api.UserRestApi.class))
                .signUp("Ana", "Pi", "1990-01-01", "female", "600000000", "ES").blockingGet();
        server.addBatteryService(email, "bs-1");
        server.addBatteryPoint("bs-1", true, 41.38f, 2.17f, "Shop Gracia");
        server.addBatteryPoint("bs-1", false, 41.40f, 2.19f, "Depot Poblenou");
    }

    @After
    public void stopServer() {
        auth.signOut();
        server.stop();
    }

    @Test
    public void deliveryThenBindThenCancelThenReturnEndsTheService() {
        batteries.requestStop("600111222").blockingAwait();
        assertEquals("600111222", server.batteryService("bs-1").getDeliveryPhone());

        batteries.requestCommand("bs-1", "BAT-0042").blockingAwait();
        BatteryService service = batteries.getBatteryService().blockingGet();
        assertEquals(BatteryServiceStatus.ACTIVE, service.getStatus());
        assertEquals("BAT-0042", service.getBatteryId());
        assertEquals("Shop Gracia", service.getPickupPoints().get(0).getDescription());
        assertEquals("Depot Poblenou", service.getReturnPoints().get(0).getDescription());

        // With the battery still out, cancelling waits for its return.
        batteries.requestStart("bs-1").blockingAwait();
        assertEquals(BatteryServiceStatus.CANCELLING, batteries.getBatteryService().blockingGet().getStatus());

        batteries.requestUnlock("600111222").blockingAwait();
        service = batteries.getBatteryService().blockingGet();
        assertEquals(BatteryServiceStatus.CANCELLED, service.getStatus());
        assertNull(service.getBatteryId());
    }

    @Test
    public void aServiceWithoutBatteryCancelsAtOnceAndThenRefusesDeliveryAndReturn() {
        batteries.requestStart("bs-1").blockingAwait();
        assertEquals(BatteryServiceStatus.CANCELLED, batteries.getBatteryService().blockingGet().getStatus());

        assertConflict(() -> batteries.requestStop("600111222").blockingAwait());
        assertConflict(() -> batteries.requestUnlock("600111222").blockingAwait());
        assertConflict(() -> batteries.requestCommand("bs-1", "BAT-0042").blockingAwait());
    }

    @Test
    public void aServiceWithAPaymentErrorIsReadAsSuchAndTakesNoBattery() {
        server.setBatteryServiceStatus("bs-1", "PaymentError");

        assertEquals(BatteryServiceStatus.PAYMENT_ERROR, batteries.getBatteryService().blockingGet().getStatus());
        assertConflict(() -> batteries.requestCommand("bs-1", "BAT-0042").blockingAwait());
    }

    private static void assertConflict(Runnable call) {
        try {
            call.run();
            fail("the server must refuse this");
        } catch (ApiException error) {
            assertEquals(409, error.getResponse().code());
        }
    }
}
