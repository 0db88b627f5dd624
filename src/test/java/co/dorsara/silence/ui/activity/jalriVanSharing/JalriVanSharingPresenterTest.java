/*
 * Checks what JalriVanSharingPresenter stores on a real scooter server when a share is saved
 * either with an end date or as permanent. Setup registers a friend and an owner, assigns sc-1 to
 * the owner, and builds the presenter with a view that only records showSuccess calls. It also
 * gives the presenter sc-1's id. shadowOnServer then waits for that success and reads the single
 * share back through the scooter repository.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.actions.InternetManager;
import app.common.date.DateUtils;
import app.repository.RealRepositories;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.Share;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDateTime;

/** The share request built from an end date versus "permanent", as the server receives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JalriVanSharingPresenterTest {

    /**
     * Each showSuccess call appends one entry. shareOnServer waits for the first entry and
     * requires that there be exactly one.
     */
    private final List<String> successes = new ArrayList<>();
    private RealRepositories repos;
    private JalriVanSharingPresenter presenter;
    private String friend;

    @Before
    public void setUp() throws Exception {
        repos = new RealRepositories();
        friend = repos.register("friend");
        String owner = repos.register("owner");
        repos.server.addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine");
        repos.server.assign("sc-1", owner);
        presenter = new JalriVanSharingPresenter(new JalriVanSharingView() {
            public void showLoading() { }
            public void hideLoading() { }
            public void showError() { }
            public void showNoConnection() { }
            public void showEmailNotFound() { }
            public void showSuccess() { successes.add("ok"); }
            public void displayEndDate(String formattedDate) { }
            public void setDateTime(int year, int month, int day, int hour, int minute) { }
        }, repos.scooters, repos.users, new DateUtils(), new InternetManager(RuntimeEnvironment.getApplication()));
        // saveShare acts on this id, so the id must be set before any share is saved.
        presenter.setScooterId("sc-1");
    }

    @After
    public void tearDown() {
        repos.stop();
    }

    private Share shareOnServer() throws Exception {
        // Waiting for the view's success first means the share has been written before the scooter
        // is read back.
        RealRepositories.awaitMain(() -> !successes.isEmpty());
        assertEquals(1, successes.size());
        // get(0) relies on sc-1 being the first scooter returned; it is the only scooter this
        // setup adds.
        Scooter scooter = repos.scooters.getAllScooters().blockingGet().get(0);
        assertEquals(1, scooter.getFriendSharing().getSharingUsers().size());
        return scooter.getFriendSharing().getSharingUsers().get(0);
    }

    @Test
    public void anEndDateShareReachesTheServerWithThatEnd() throws Exception {
        // The end date is typed as day/month/year hour:minute. The expected value passes the same
        // moment through DateUtils.formatApiDate, so the test checks the conversion and not a
        // literal API string.
        presenter.saveShare(friend, "31/12/2999 18:30", 0, 0, "endDate", true);

        Share share = shareOnServer();
        assertEquals(new DateUtils().formatApiDate(LocalDateTime.of(2999, 12, 31, 18, 30)), share.getEnd());
        assertFalse(share.isPermanentSharing());
    }

    @Test
    public void anAlwaysShareReachesTheServerAsPermanent() throws Exception {
        presenter.saveShare(friend, "", 0, 0, "always", false);

        assertTrue(shareOnServer().isPermanentSharing());
    }
}
