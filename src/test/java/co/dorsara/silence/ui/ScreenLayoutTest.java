/*
 * Opens the dashboard of a new account and the detail of an assigned scooter on a fixed 360 by 640
 * dp screen. It checks that each named control is visible, has a non-empty area and carries its
 * label text somewhere in its view tree. The detail test also checks that no two of its six
 * entries overlap. waitFor and a polling loop give the screens' background loads time to come
 * back.
 */
package co.dorsara.silence.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.emailVerification.EmailVerificationActivity;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity;
import eco.silence.my.R;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The layouts of Home and the scooter detail give each control a size and a word, apart from the others. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLayoutTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Walks the view tree depth first and appends each TextView's text plus a space, so a
     * container's words include all its descendants' words. A view with no text adds nothing.
     */
    private static String words(View view) {
        StringBuilder words = new StringBuilder();
        if (view instanceof TextView) {
            words.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words.append(words(((ViewGroup) view).getChildAt(i)));
            }
        }
        return words.toString();
    }

    /**
     * The rectangle starts at the view's top-left position in its window and spans its measured
     * width and height. With the xhdpi qualifier (2 px per dp), the window is 720 by 1280 px.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void assertControl(View control, String word) {
        assertTrue(word + " is shown", control.isShown());
        // Rect.isEmpty is true when the width or height is zero or less, so this fails for a view
        // that was never laid out.
        assertFalse(word + " has a size", onScreen(control).isEmpty());
        assertTrue(word + " carries its word", words(control).contains(word));
    }

    /** Idles the main looper until the screen's loads (on other threads) have come back. */
    private static void waitFor(View view, int visibility) throws InterruptedException {
        // At most 50 rounds of 100 ms, about five seconds; the assertion after the loop fails if
        // the visibility was never reached.
        for (int i = 0; i < 50 && view.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(visibility, view.getVisibility());
    }

    @Test
    public void homeOfANewAccountOffersToAddAScooter() throws InterruptedException {
        host.signUp("home-" + UUID.randomUUID() + "@mail.test", "secret1");
        // setup drives the activity through create, start and resume before the waits begin.
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();

        waitFor(dashboard.findViewById(R.id.scooterAddLayout), View.VISIBLE);
        // The add-scooter control is the view with id checkEmailButton; it must carry the
        // add-scooter title.
        View add = dashboard.findViewById(R.id.checkEmailButton);
        assertControl(add, dashboard.getString(R.string.menu_add_scooter_title));
        assertEquals(View.GONE, dashboard.findViewById(R.id.scooterDetailLayout).getVisibility());

        add.performClick();
        Intent next = null;
        // Polls like waitFor, but for the activity the click starts. If none starts within about
        // five seconds, next stays null and the check below fails.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(dashboard).getNextStartedActivity();
        }
        // a new account has not verified its address yet: the add button asks for that first
        assertEquals(EmailVerificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theScooterDetailShowsItsSixEntriesEachWithItsWord() {
        String email = "detail-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        // The scooter is created on the host's server and assigned to the new account before the
        // detail screen opens, so the screen loads it as the rider's own.
        host.server().addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", email);
        Activity detail = Robolectric.buildActivity(ScooterDetailActivity.class,
                ScooterDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "sc-1")).setup().get();

        // entries and words are parallel arrays: entries[i] must show words[i].
        int[] entries = {R.id.scooterDetailInfoContainer, R.id.scooterDetailEditNameContainer, R.id.scooterDetailShareContainer,
                R.id.scooterDetailPlanTripContainer, R.id.scooterDetailTripsContainer, R.id.scooterDetailTechnicalDetailsContainer};
        int[] words = {R.string.options, R.string.edit_scooter_title, R.string.scooter_sharing_title,
                R.string.plan_trip_title, R.string.user_trips_title, R.string.scooter_technical_details_title};
        for (int i = 0; i < entries.length; i++) {
            View entry = detail.findViewById(entries[i]);
            assertControl(entry, detail.getString(words[i]));
            // Each entry is compared only with the ones before it, so each pair is checked once:
            // 15 comparisons for six entries. Rect.intersects needs a shared area, so entries that
            // merely touch pass.
            for (int j = 0; j < i; j++) {
                assertFalse(Rect.intersects(onScreen(entry), onScreen(detail.findViewById(entries[j]))));
            }
        }
    }
}
