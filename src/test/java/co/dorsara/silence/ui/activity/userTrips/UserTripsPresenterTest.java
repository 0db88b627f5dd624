/*
 * Checks paging in the user trips presenter against a locally started scooter server. Twenty-five
 * trips are stored; the first start must deliver 20 of them, one refresh must append the other 5,
 * and a further refresh must deliver nothing. RxJava's computation scheduler is replaced by a
 * TestScheduler, so the presenter's timed pause passes only when the test advances that clock,
 * while network replies are awaited by running the main looper. Each page the view receives is
 * kept in order in pages, and any generic error report throws an AssertionError.
 */
package co.dorsara.silence.ui.activity.userTrips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import api.TripRestApi;
import api.UserRestApi;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.repository.TripRepositoryImpl;
import app.data.server.UserRepositoryImpl;
import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;

import com.google.firebase.auth.FirebaseAuth;
import co.dorsara.silence.application.AppModule;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
public class UserTripsPresenterTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * A virtual clock whose time moves only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * One entry per showTrips call, in call order; page sizes and first ids are read from here.
     */
    private final List<List<Trip>> pages = new ArrayList<>();
    private ScooterServer server;
    private UserTripsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Installed first, so every computation-scheduler lookup made later in the test gets the
        // virtual clock; tearDown's reset puts the default back for later test classes.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        server = new ScooterServer().start(0);
        Application app = RuntimeEnvironment.getApplication();
        RetrofitManager retrofit = new RetrofitManager(app,
                new AppModule(app).provideGson(),
                new FirebaseAuthManager(auth), new InternetManager(app), server.baseUrl(), server.baseUrl());
        String email = "rider-" + java.util.UUID.randomUUID() + "@mail.test";
        auth.createUserWithEmailAndPassword(email, "secret1");
        new UserRepositoryImpl(retrofit.getApiRetrofit().create(UserRestApi.class))
                .signUp("Rider", "Test", "1990-01-01", "female", "600000000", "ES").blockingGet();
        server.addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine");
        server.assign("sc-1", email);
        presenter = new UserTripsPresenter(new UserTripsView() {
            public void hideEmptyState() { }
            public void showEmptyState() { }
            public void showTrips(ArrayList<Trip> trips) { pages.add(trips); }
            // Throws so that an error report from the presenter is not silently ignored.
            public void showGenericError() { throw new AssertionError("no error expected"); }
            public void startTrip(String scooterId, String tripId) { }
        }, new TripRepositoryImpl(new app.data.server.TripRepositoryImpl(
                retrofit.getApiRetrofit().create(TripRestApi.class))));
    }

    @After
    public void tearDown() {
        presenter.onDestroy();
        auth.signOut();
        server.stop();
        // Without this reset the TestScheduler handler would stay installed for other tests
        // running in the same JVM.
        RxJavaPlugins.reset();
    }

    /** Lets the two-second pause pass and waits until the page reaches the view. */
    private void awaitPage(int count) throws InterruptedException {
        // Two seconds on the virtual clock release the pause. The loop then gives the reply up to
        // 500 rounds of a 10 ms sleep plus main-looper work. The assertion fails unless exactly
        // count pages have arrived.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        for (int i = 0; i < 500 && pages.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, pages.size());
    }

    @Test
    public void aSecondPageIsAppendedAfterTheFirstAndTheLastPageStopsPaging() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            // Trip i ends i+1 hours ago, so trip-0 is the newest. With 25 trips, page one must run
            // from trip-0 and hold 20 trips, and page two must start at trip-20 and hold the
            // remaining 5.
            server.addTrip("sc-1", "trip-" + i, now - (i + 2) * 3_600_000L, now - (i + 1) * 3_600_000L, "Home", "Work",
                    1500f, 40f, 20f, 90f, 85f);
        }

        presenter.start("sc-1");
        awaitPage(1);
        assertEquals(20, pages.get(0).size());
        assertEquals("trip-0", pages.get(0).get(0).getId());

        presenter.refresh();
        awaitPage(2);
        assertEquals(5, pages.get(1).size());
        assertEquals("trip-20", pages.get(1).get(0).getId());

        // No trips are left, so a further refresh asks for nothing.
        presenter.refresh();
        // awaitPage is not used here because it would fail on the absent page. Instead, the clock
        // is advanced and a fixed 200 ms plus one looper pass are given before checking that the
        // count stays at 2.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.size());
    }
}
