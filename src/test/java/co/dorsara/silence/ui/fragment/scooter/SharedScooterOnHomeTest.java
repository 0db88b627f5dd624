/*
 * Three end-to-end tests on the Home tab of DashboardActivity against AppHost's test server. In
 * the first, a share is posted over raw HTTP and then seen by the friend. In the second, the
 * Bluetooth setting leads to a not-connected banner. In the third, a top-case tap is made while
 * the server is down. Each test signs up fresh random accounts, seeds the server with a scooter,
 * and waits on the main looper with awaitMain or a polling loop before asserting on views.
 */
package co.dorsara.silence.ui.fragment.scooter;

import static app.repository.RealRepositories.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.date.DateUtils;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.threeten.bp.LocalDateTime;

import eco.silence.my.R;

/**
 * A scooter shared with an end date still to come is on the friend's Home (its dates read with the app's time-zone data);
 * with the app's Bluetooth setting on, Home's banner says when the scooter is not connected;
 * a top-case command that fails leaves the case as it was.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SharedScooterOnHomeTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aScooterSharedUntilTomorrowIsListedOnTheFriendsHome() throws Exception {
        String friend = "friend-" + UUID.randomUUID() + "@mail.test";
        // The friend signs up first and the owner last, and the share request below takes its
        // token from whoever is current at that point.
        host.signUp(friend, "secret1");
        String owner = "owner-" + UUID.randomUUID() + "@mail.test";
        host.signUp(owner, "secret1");
        host.server().addScooter("sc-1", "466", "860000000000001", "S01", "green", "Ana's");
        host.server().assign("sc-1", owner);
        // the owner's share until tomorrow, as the sharing screen sends it
        DateUtils dates = new DateUtils();
        // The request goes straight to the server's share endpoint with the JSON fields the
        // sharing screen sends, and its dates are formatted by DateUtils.formatApiDate.
        HttpURLConnection share = (HttpURLConnection) new URL(host.server().baseUrl() + "scooters/sc-1/share").openConnection();
        share.setRequestMethod("POST");
        share.setDoOutput(true);
        share.setRequestProperty("Content-Type", "application/json");
        share.setRequestProperty("Authorization", "Bearer " + FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken());
        try (OutputStream body = share.getOutputStream()) {
            // The end date is one day after the timestamp, so the share is still running when Home
            // loads.
            body.write(("{\"email\":\"" + friend + "\",\"sharingMode\":\"endDate\",\"localizationPermission\":true,"
                    + "\"timestamp\":\"" + dates.formatApiDate(LocalDateTime.now()) + "\","
                    + "\"endDate\":\"" + dates.formatApiDate(LocalDateTime.now().plusDays(1)) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, share.getResponseCode());
        // Switching to the friend before Home opens makes Home list the friend's scooters.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(friend, "secret1");

        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView name = home.findViewById(R.id.scooterNameTextView);
        // The name text is filled in after loading, so the wait ends once the shared scooter's
        // name shows.
        awaitMain(() -> "Ana's".contentEquals(name.getText()));
        RecyclerView carousel = home.findViewById(R.id.scooterRecyclerView);
        assertEquals("Ana's", name.getText().toString());
        // The first carousel item must show the shared marker.
        assertEquals(View.VISIBLE, carousel.getChildAt(0).findViewById(R.id.itemScooterShared).getVisibility());
    }

    @Test
    public void withTheBluetoothSettingOnHomeSaysTheScooterIsNotConnected() throws Exception {
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        host.server().addScooter("sc-1", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", me);
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class).setup();
        TabLayout tabs = home.get().findViewById(R.id.dashboardTabs);
        // Tab 4 is settings, where the Bluetooth switch lives; tab 0 below is Home.
        tabs.getTabAt(4).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.settingsBleSwitch).performClick();
        tabs.getTabAt(0).view.performClick();

        // Back on Home, with the scooter's next report, the scooter (not linked over Bluetooth) gets the banner.
        host.server().report("sc-1", "V2", "01-01-2020", 80, 25, 25, 25);
        // Home is run through onPause and onResume after the new report has been sent.
        home.pause().resume();
        View banner = home.get().findViewById(R.id.scooterAlertBanner);
        // Polls for at most 200 rounds. Each round sleeps 10 ms of real time and advances the main
        // looper 50 ms, so the wait is roughly 2 s real and 10 s of looper time at most.
        for (int i = 0; i < 200 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(home.get().getString(R.string.scooter_not_connected_title),
                ((TextView) banner.findViewById(R.id.bannerViewTitleTextView)).getText().toString());
    }

    @Test
    public void aTopCaseOpeningThatFailsLeavesTheCaseClosedForTheNextTap() throws Exception {
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        host.server().addScooter("sc-1", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", me);
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView name = home.findViewById(R.id.scooterNameTextView);
        awaitMain(() -> "Mine".contentEquals(name.getText()));
        View caseButton = home.findViewById(R.id.scooterCaseLayout);
        View loader = home.findViewById(R.id.scooterTopCaseTrunkAnimationLoader);

        // The network drops while the rider taps to open the case, then comes back for the next tap.
        int port = host.server().port();
        host.server().stop();
        // This tap is made with the server down, so its command request fails.
        caseButton.performClick();
        // Waiting for the loader to hide means the failed attempt has finished before the server
        // returns.
        awaitMain(() -> loader.getVisibility() != View.VISIBLE);
        host.server().start(port);
        caseButton.performClick();
        awaitMain(() -> loader.getVisibility() != View.VISIBLE);

        // Only one command reaches the server, and it is an open. The failed first tap left the
        // case closed, so the second tap asked to open again rather than to close.
        assertEquals(List.of("TOPCASE_OPEN"), host.server().scooter("sc-1").getCommands());
    }
}
