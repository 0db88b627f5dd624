/*
 * Checks the trip detail presenter against a locally started scooter server reached through the
 * real Retrofit stack. The setup signs a rider up and assigns a scooter, then builds the presenter
 * with a view whose only recorded call is showCost. The test stores a one-hour trip on the server
 * and loads it. It waits for the cost to arrive through the main looper, then draws the trip on a
 * map renderer and counts the route's points. After each test the presenter is disposed, the auth
 * session signed out and the server stopped.
 */
package co.dorsara.silence.ui.activity.tripDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import api.TripRestApi;
import api.UserRestApi;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.common.date.DateUtils;
import app.repository.TripRepositoryImpl;
import app.data.server.UserRepositoryImpl;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;
import co.dorsara.silence.infrastructure.maps.GoogleMapDrawer;
import eco.silence.my.R;

import com.google.firebase.auth.FirebaseAuth;
import co.dorsara.silence.application.AppModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import playservices.PlayServices;
import server.ScooterServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripDetailPresenterTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Collects every value the presenter passes to showCost; the test expects exactly one.
     */
    private final List<Double> savedCo2 = new ArrayList<>();
    private ScooterServer server;
    private TripDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        // server.baseUrl() is passed as both base URLs, so both go to this local server.
        RetrofitManager retrofit = new RetrofitManager(app,
                new AppModule(app).provideGson(),
                new FirebaseAuthManager(auth), new InternetManager(app), server.baseUrl(), server.baseUrl());
        String email = "rider-" + java.util.UUID.randomUUID() + "@mail.test";
        // The Firebase user exists before the sign-up request goes out through the Retrofit stack,
        // whose FirebaseAuthManager wraps this same auth instance.
        auth.createUserWithEmailAndPassword(email, "secret1");
        new UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class))
                .signUp("Rider", "Test", "1990-01-01", "female", "600000000", "ES").blockingGet();
        server.addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine");
        server.assign("sc-1", email);
        presenter = new TripDetailPresenter(new TripDetailView() {
            public void showProgress() { }
            public void hideProgress() { }
            public void showNoTrip() { }
            public void showCost(double cost) { savedCo2.add(cost); }
            public void showError(String message) { }
            public void showTrip(String from, String to, float distance, float maxSpeed, float avgSpeed) { }
            public void showScooterId(String endTime) { }
            public void showScooterInfo(String weekDay, String day, String month) { }
        }, new GoogleMapDrawer(), new TripRepositoryImpl(new app.data.server.TripRepositoryImpl(
                retrofit.getApiRetrofit().create(TripRestApi.class))), new DateUtils());
    }

    @After
    public void tearDown() {
        presenter.dispose();
        auth.signOut();
        server.stop();
    }

    @Test
    public void theSavedCo2FollowsTheTripDistanceAndTheRouteIsDrawn() throws Exception {
        long now = System.currentTimeMillis();
        // The trip starts an hour before now (3,600,000 ms) and ends now. The last three
        // coordinate pairs are what the drawn polyline is expected to hold.
        server.addTrip("sc-1", "trip-1", now - 3_600_000L, now, "Home", "Work", 2000f, 40f, 20f, 90f, 85f,
                40.4154f, -3.7074f, 40.4168f, -3.7038f, 40.4153f, -3.6845f);

        presenter.loadTrip("sc-1", "trip-1");
        // Up to 500 rounds of a 10 ms sleep plus running the main looper's queued work, about five
        // seconds in all. The loop does not fail when time runs out; the assertions below do.
        for (int i = 0; i < 500 && savedCo2.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 0.10522 g of CO2 per metre: 2000 m save 210.44 g.
        assertEquals(1, savedCo2.size());
        assertEquals(210.44, savedCo2.get(0), 0.001);

        // The renderer's map() goes into drawTrip, and its polylines list is read afterwards; the
        // colour and the last argument are passed through unchecked.
        PlayServices.Renderer map = new PlayServices.Renderer();
        presenter.drawTrip(RuntimeEnvironment.getApplication(), map.map(), R.drawable.silence_location, R.drawable.pin,
                0xFF333333, 10);
        // Three points, one for each coordinate pair given to addTrip.
        assertEquals(3, map.polylines.get(0).getPoints().size());
    }
}
