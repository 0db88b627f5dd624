/*
 * Drives a signed-up account from the dashboard's account tab through the battery-service detail
 * into the pickup-points or return-points screen. It then checks the map markers, the list rows
 * and the camera move on a row tap. The @Before step gives each test a fresh account that owns
 * service "bs-1". openFromDetail walks the screens, and listsAndMarksItsPoints seeds the server
 * with points before calling it, so points must be added before the screen is opened. The
 * return-points test binds a battery to the service before any of this runs.
 */
package co.dorsara.silence.ui.activity.batteryServicePickupPoints;

import static app.repository.RealRepositories.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailActivity;
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsActivity;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import eco.silence.my.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;

import playservices.PlayServices;
import server.ScooterServer;

/**
 * From the account's battery-service detail, the pickup points (no battery yet) and the return
 * points (a battery bound) each list the service's points of their kind, mark each on the map, and a
 * tap on a row moves the camera to that point.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BatteryServicePointsTest {

    @Rule
    public final AppHost host = new AppHost();

    private ScooterServer server;

    @Before
    public void rentABatteryService() {
        // A random address per test means no two tests sign up the same account at the shared
        // server.
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        server = host.server();
        // The service is attached to the address just signed up; every later server call refers to
        // it only as "bs-1".
        server.addBatteryService(email, "bs-1");
    }

    /** Opens the account's battery-service detail as the account tab does, then taps its points button. */
    private static <T extends FragmentActivity> T openFromDetail(Class<T> screen, int pointsButton) throws InterruptedException {
        // Tab 3 is the account section, matching the tab order the dashboard test lists. The
        // looper is idled so that section's views exist before its button is looked up.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.dashboardTabs)).getTabAt(3).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] opened = new Intent[1];
        // The click sits inside the condition handed to awaitMain, so each check clicks again and
        // reads the next started intent. It holds only once an intent carrying
        // EXTRA_BATTERY_SERVICE was started, and that intent is what the detail screen is built
        // from.
        awaitMain(() -> {
            home.findViewById(R.id.button_battery_service).performClick();
            opened[0] = shadowOf(home).getNextStartedActivity();
            return opened[0] != null && opened[0].hasExtra("EXTRA_BATTERY_SERVICE");
        });
        BatteryServiceDetailActivity detail = Robolectric.buildActivity(BatteryServiceDetailActivity.class, opened[0])
                .setup().get();
        View button = detail.findViewById(pointsButton);
        // The points button must be visible for the service's current state; a hidden one fails
        // here rather than at the click.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent points = shadowOf(detail).getNextStartedActivity();
        // Checks that the detail started the expected screen class, then builds that screen from
        // the same intent so its extras reach it.
        assertEquals(screen.getName(), points.getComponent().getClassName());
        return Robolectric.buildActivity(screen, points).setup().get();
    }

    private void listsAndMarksItsPoints(boolean pickup, Class<? extends FragmentActivity> screenType, int pointsButton)
            throws InterruptedException {
        // Two points of the wanted kind and one of the other kind; only the first two may appear,
        // in the order they were added.
        server.addBatteryPoint("bs-1", pickup, 41.387f, 2.170f, "Plaça Catalunya");
        server.addBatteryPoint("bs-1", pickup, 41.403f, 2.174f, "Sagrada Família");
        server.addBatteryPoint("bs-1", !pickup, 41.380f, 2.120f, "Camp Nou");
        FragmentActivity screen = openFromDetail(screenType, pointsButton);
        // Both screens are looked up by the same fragment id and list id.
        PlayServices.MapFragment map = Shadow.extract(
                screen.getSupportFragmentManager().findFragmentById(R.id.batteryPickupPointsMapsFragment));
        RecyclerView list = screen.findViewById(R.id.batteryPickupPointsRecyclerView);
        // Both markers and rows must be present, since the map and the list fill independently.
        awaitMain(() -> map.renderer() != null && !map.renderer().markers.isEmpty() && list.getChildCount() > 0);

        List<LatLng> marked = new ArrayList<>();
        for (MarkerOptions marker : map.renderer().markers) {
            marked.add(marker.getPosition());
        }
        // The same float literals are used as in the server calls. For example, 41.403f widened to
        // double is not exactly 41.403, so LatLng equality only holds when both sides start from
        // the same floats.
        LatLng second = new LatLng(41.403f, 2.174f);
        assertEquals(List.of(new LatLng(41.387f, 2.170f), second), marked);
        assertEquals(2, list.getChildCount());
        // Row 1 is the second point added; tapping it must set the camera target to that point.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Sagrada Família", ((TextView) row.itemView.findViewById(R.id.mapPointTextView)).getText().toString());
        row.itemView.performClick();
        assertEquals(second, map.renderer().camera.target);
    }

    @Test
    public void aServiceWithoutBatteryShowsWhereToPickOneUp() throws InterruptedException {
        listsAndMarksItsPoints(true, BatteryServicePickupPointsActivity.class, R.id.batteryDetailPickupPointsButton);
    }

    @Test
    public void aServiceWithABatteryShowsWhereToReturnIt() throws InterruptedException {
        // The battery is bound before the screens open, and the point kind flag is then false, so
        // the other-kind point is the pickup one.
        server.bindBattery("bs-1", "BAT-7");
        listsAndMarksItsPoints(false, BatteryServiceReturnPointsActivity.class, R.id.batteryDetailReturnPointsButton);
    }
}
