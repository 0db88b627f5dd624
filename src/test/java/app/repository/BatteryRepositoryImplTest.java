package app.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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

/** The rider's battery service as the app reads it from the battery server, with its pickup and return points. */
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
        // This AppModule is the api.error one, built without arguments, unlike the application
        // module other tests use for Gson.
        AppModule module = new AppModule();
        batteries = new BatteryRepositoryImpl(module.provideBatteryService(module.provideBatteryServerApi(retrofit)));
        email = "rider-" + UUID.randomUUID() + "@mail.test";
        auth.createUserWithEmailAndPassword(email, "secret1");
        // The data.server user repository is named in full because app.repository has its own
        // UserRepositoryImpl.
        new app.data.server.UserRepositoryImpl(retrofit.getApiRetrofit().create(api.UserRestApi.class))
                .signUp("Ana", "Pi", "1990-01-01", "female", "600000000", "ES").blockingGet();
        // The service belongs to the account just signed in, so getBatteryService finds it.
        server.addBatteryService(email, "bs-1");
        // A true flag makes the point a pickup point and false a return point, as the assertions
        // below read them.
        server.addBatteryPoint("bs-1", true, 41.38f, 2.17f, "Shop Gracia");
        server.addBatteryPoint("bs-1", false, 41.40f, 2.19f, "Depot Poblenou");
    }

    @After
    public void stopServer() {
        auth.signOut();
        server.stop();
    }

    @Test
    public void theServiceIsReadWithItsStatusBatteryAndPoints() {
        // The battery is bound before the read so that the service reports its id.
        server.bindBattery("bs-1", "BAT-0042");
        BatteryService service = batteries.getBatteryService().blockingGet();
        assertEquals(BatteryServiceStatus.ACTIVE, service.getStatus());
        assertEquals("BAT-0042", service.getBatteryId());
        assertEquals("Shop Gracia", service.getPickupPoints().get(0).getDescription());
        assertEquals("Depot Poblenou", service.getReturnPoints().get(0).getDescription());

        // The server takes the status as text, PaymentError, which the app reads back as
        // PAYMENT_ERROR.
        server.setBatteryServiceStatus("bs-1", "PaymentError");
        assertEquals(BatteryServiceStatus.PAYMENT_ERROR, batteries.getBatteryService().blockingGet().getStatus());
    }
}
