/*
 * Opens the trips screen for one scooter that has a single trip on the host's server. It checks
 * the trip row's distance and place texts, then checks that tapping the row starts the trip detail
 * screen. A local awaitMain drives the main looper while the list fills, and text reads one
 * TextView of a row by its id.
 */
package co.dorsara.silence.ui.activity.userTrips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.tripDetail.TripDetailActivity;
import eco.silence.my.R;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The trips of a scooter, opened from its detail screen, list what each trip was. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserTripsActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * At most 1000 rounds of a 10 ms sleep plus 10 ms of main-looper time, about ten seconds. It
     * returns quietly when time runs out and leaves the verdict to the caller's assertions.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTripsAreListedWithTheirDistanceAndPlacesAndATapOpensTheTrip() throws Exception {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        host.server().addScooter("sc-1", "F1", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", email);
        long now = System.currentTimeMillis();
        // The trip runs from an hour ago to forty minutes ago (3,600,000 and 2,400,000 ms) over
        // 12,500 m, which the row must show as 12.5 km.
        host.server().addTrip("sc-1", "trip-1", now - 3_600_000L, now - 2_400_000L, "Plaza Mayor", "Retiro",
                12_500f, 45f, 25f, 90f, 70f);

        UserTripsActivity trips = Robolectric.buildActivity(UserTripsActivity.class,
                UserTripsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "sc-1")).setup().get();
        RecyclerView list = trips.findViewById(R.id.userTripsRecyclerView);
        // The day's header, then the trip.
        awaitMain(() -> list.getChildCount() == 2);

        View row = list.getChildAt(1);
        assertEquals("12.5 km", text(row, R.id.userTripDistanceTextView));
        assertEquals("From Plaza Mayor", text(row, R.id.userTripStartPointTextView));
        assertEquals("To Retiro", text(row, R.id.userTripEndPointTextView));

        row.performClick();
        // getNextStartedActivity returns the intent the tap started and removes it from the
        // shadow's queue.
        Intent next = shadowOf(trips).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
