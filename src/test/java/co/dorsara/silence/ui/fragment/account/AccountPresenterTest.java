/*
 * Exercises AccountPresenter against RealRepositories through an in-memory AccountView that
 * records only what the assertions need: scooter stats pairs, shown battery services and
 * no-service calls. setUp registers a rider and assigns scooter sc-1 to that email, so the
 * presenter sees one owned scooter. tearDown stops the repositories, so each test starts from
 * fresh ones. Each test starts the presenter, waits on the main looper with
 * RealRepositories.awaitMain until the view has recorded enough, and then reads the latest
 * recording.
 */
package co.dorsara.silence.ui.fragment.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.repository.RealRepositories;
import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.manager.implementation.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account tab: distance and CO2 of the user's scooters, and the battery-service entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPresenterTest {

    /**
     * One entry per showScooterStats call, stored as {distance, co2}; the last entry is the most
     * recent update.
     */
    private final List<double[]> stats = new ArrayList<>();
    private final List<BatteryService> shownServices = new ArrayList<>();
    private final List<String> noService = new ArrayList<>();
    private RealRepositories repos;
    private String email;

    /**
     * The other callbacks are left empty because no assertion reads them.
     */
    private final AccountView view = new AccountView() {
        public void showUser(User user) { }
        public void showBatteryService(BatteryService service) { shownServices.add(service); }
        public void showNoBatteryService() { noService.add("none"); }
        public void navigateToLogin() { }
        public void onSessionCleared() { }
        public void onAccountDeleted() { }
        public void showError(Throwable th) { }
        public void showLoading() { }
        public void hideLoading() { }
        public void showScooterStats(float distance, double co2) { stats.add(new double[] {distance, co2}); }
    };

    @Before
    public void setUp() throws Exception {
        repos = new RealRepositories();
        // register returns the email the server knows the rider by, which is the key for assign
        // and addBatteryService.
        email = repos.register("rider");
        repos.server.addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine");
        repos.server.assign("sc-1", email);
    }

    @After
    public void tearDown() {
        repos.stop();
    }

    /**
     * Each call builds a new presenter over the same repositories and a real AnalyticsManager on
     * the Robolectric application.
     */
    private AccountPresenter presenter() {
        return new AccountPresenter(view, repos.users, repos.scooters,
                new AnalyticsManager(RuntimeEnvironment.getApplication()), repos.batteries);
    }

    @Test
    public void showsTheDistanceOfTheScootersAndTheCo2ItSaved() throws Exception {
        // The odometer sums the trips in whole kilometres: 12.5 km and 3.2 km give 15 km.
        long now = System.currentTimeMillis();
        // The trip windows are set relative to now: two hours ago to 100 minutes ago, then one
        // hour ago to 50 minutes ago, so the two trips never overlap.
        repos.server.addTrip("sc-1", "trip-1", now - 7_200_000L, now - 6_000_000L, "Home", "Work", 12_500f, 45f,
                25f, 90f, 70f);
        repos.server.addTrip("sc-1", "trip-2", now - 3_600_000L, now - 3_000_000L, "Work", "Home", 3_200f, 40f,
                20f, 70f, 65f);

        presenter().start();
        // The first start shows the cached scooters (none yet), then those the server lists.
        RealRepositories.awaitMain(() -> stats.size() >= 2);

        // The last entry is the update made after the server's scooters arrived, not the earlier
        // cached one.
        double[] last = stats.get(stats.size() - 1);
        assertEquals(15000.0, last[0], 0.0);
        // Compared with a 0.001 tolerance because the CO2 is a computed double.
        assertEquals(1578.3, last[1], 0.001);
    }

    @Test
    public void theAccountTabShowsTheBatteryServiceTheServerHas() throws Exception {
        repos.server.addBatteryService(email, "bs-1");
        AccountPresenter presenter = presenter();
        presenter.start();
        // refreshBatteryService is called again on every poll, so the wait ends as soon as the
        // server's service has reached the view once.
        RealRepositories.awaitMain(() -> {
            presenter.refreshBatteryService(true);
            return !shownServices.isEmpty();
        });

        presenter.openBatteryService();

        // Two shows are expected: one from the refresh wait and one from openBatteryService, the
        // second carrying the server's id. An empty noService shows the no-service branch never
        // ran.
        assertEquals(2, shownServices.size());
        assertEquals("bs-1", shownServices.get(1).getId());
        assertEquals(0, noService.size());
    }
}
