package co.dorsara.silence.ui.fragment.friendSharing;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.actions.InternetManager;
import app.repository.RealRepositories;
import app.share.item.ShareItem;
import co.dorsara.silence.domain.model.Share;
import co.dorsara.silence.infrastructure.manager.implementation.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The friends-sharing tab groups the owner's shares by friend, and drops a share once it is removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendSharingPresenterTest {

    private final List<HashMap<String, List<ShareItem>>> shown = new ArrayList<>();
    private RealRepositories repos;

    @Before
    public void setUp() throws Exception {
        repos = new RealRepositories();
    }

    @After
    public void tearDown() {
        repos.stop();
    }

    @Test
    public void twoScootersSharedWithOneFriendAndOneWithAnotherMakeTwoGroups() throws Exception {
        String ana = repos.register("ana");
        String bea = repos.register("bea");
        String owner = repos.register("owner");
        for (String id : new String[] {"sc-1", "sc-2", "sc-3"}) {
            repos.server.addScooter(id, "F" + id, "86000000000000" + id.charAt(3), "S01", "green", "Scooter " + id);
            repos.server.assign(id, owner);
        }
        repos.scooters.registerScooter("sc-1", ana, "endDate", "2999-12-31T10:00:00Z", true, "Europe/Madrid").blockingGet();
        repos.scooters.registerScooter("sc-2", ana, "always", "2999-12-31T10:00:00Z", false, "Europe/Madrid").blockingGet();
        repos.scooters.registerScooter("sc-3", bea, "always", "2999-12-31T10:00:00Z", true, "Europe/Madrid").blockingGet();
        // The main screen loads the scooters from the server; the repository caches them once the
        // profile has come back on the main thread, then writes them to the preferences.
        repos.scooters.getAllScooters().blockingGet();
        RealRepositories.awaitMain(() -> repos.store.loadScooters().blockingGet().size() == 3);

        FriendSharingPresenter tab = new FriendSharingPresenter(new FriendSharingView() {
            public void hideLoading() { }
            public void showLoading() { }
            public void showFriends(HashMap<String, List<ShareItem>> items) { shown.add(items); }
            public void showError() { }
            public void showShare(String email, Share share) { }
        }, new InternetManager(RuntimeEnvironment.getApplication()), repos.users, repos.scooters,
                new AnalyticsManager(RuntimeEnvironment.getApplication()));
        tab.loadScooters();
        RealRepositories.awaitMain(() -> !shown.isEmpty());

        HashMap<String, List<ShareItem>> groups = shown.get(0);
        assertEquals(2, groups.size());
        List<ShareItem> anas = groups.get(ana);
        assertEquals(2, anas.size());
        // Within a friend, shares with an end come before permanent ones.
        assertEquals("sc-1", anas.get(0).getShare().getScooterId());
        assertEquals("sc-2", anas.get(1).getShare().getScooterId());
        assertEquals(1, groups.get(bea).size());
        assertEquals("sc-3", groups.get(bea).get(0).getShare().getScooterId());

        // The share with bea removed, as its sharing screen does: the tab no longer lists her.
        repos.scooters.jalriVan("sc-3", bea, String.valueOf(System.currentTimeMillis())).blockingGet();
        RealRepositories.awaitMain(() -> {
            tab.loadScooters();
            return !shown.get(shown.size() - 1).containsKey(bea);
        });
        assertEquals(Set.of(ana), shown.get(shown.size() - 1).keySet());
    }
}
