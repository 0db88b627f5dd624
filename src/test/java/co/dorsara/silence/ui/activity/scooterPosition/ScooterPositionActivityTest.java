/*
 * Drives the find-my-scooter screen end to end through the dashboard, against the test server
 * behind the AppHost rule. Each test signs up a fresh user, registers and assigns a scooter on the
 * server with a reported position, opens the dashboard, and waits until the scooter's name is
 * shown. It then clicks the location button and builds the position screen from the intent the
 * dashboard started. The first test also fakes the phone's own fix to check the distance text, the
 * horn commands and the release of location updates. The second moves the scooter between
 * dashboard load and screen open.
 */
package co.dorsara.silence.ui.activity.scooterPosition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import eco.silence.my.R;

import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Find my scooter shows where it last reported from and, with the phone's location on, how far
 * away it is; its horn starts and stops.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScooterPositionActivityTest {

    /**
     * Supplies the test server and sign-up used by every test; each test reaches the server
     * through host.server().
     */
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void theScootersPositionIsShownAndTheHornStartsThenStops() throws InterruptedException {
        // A random address gives each run a new account, so a user left on the server by an
        // earlier run cannot collide with this sign-up.
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        host.server().addScooter("sc-1", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", me);
        // The server's report for the scooter; the position screen later shows it rounded to four
        // decimals.
        host.server().locate("sc-1", 40.41677f, -3.7038f);
        // The phone's location is on and allowed, and the phone is a few streets away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The screen reads the phone's position through this service, so the shadow must be
        // enabled and fed a fix before the screen starts.
        LocationManager phone = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(phone).setLocationEnabled(true);
        // Same latitude as the scooter, 0.0024 degrees further west, which puts the phone about
        // 203 metres from it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.41677);
        here.setLongitude(-3.7062);
        shadowOf(phone).simulateLocation(here);

        // Home: once the scooter is there, its location button opens this screen.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Runs the posted main-thread work so the dashboard starts loading the scooter before the
        // wait below.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = dashboard.findViewById(R.id.scooterNameTextView);
        // The location button only opens this screen once the scooter is loaded, and the name
        // appearing is the sign that it is.
        RealRepositories.awaitMain(() -> name.getText().length() > 0);
        dashboard.findViewById(R.id.scooterLocationButton).performClick();
        // The click is only recorded by the shadow; the test then builds the next screen itself
        // from the same intent.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ScooterPositionActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start and resume, so location updates are registered and released
        // inside this controller's lifecycle.
        ActivityController<ScooterPositionActivity> screen = Robolectric.buildActivity(ScooterPositionActivity.class, intent).setup();
        ScooterPositionActivity position = screen.get();
        TextView exact = position.findViewById(R.id.scooterPositionExactTextView);
        // The scooter is loaded after two seconds, then the map shows where it is.
        RealRepositories.awaitMain(() -> exact.getText().length() > 0);
        assertEquals(View.GONE, position.findViewById(R.id.loadingMapView).getVisibility());
        // 40.41677 is shown as 40.4168 and -3.7038 is shown unchanged, each followed by a full
        // stop.
        assertEquals(position.getString(R.string.scooter_position_exact_location) + "40.4168, -3.7038.",
                exact.getText().toString());
        TextView distance = position.findViewById(R.id.scooterPositionDescriptionTextView);
        RealRepositories.awaitMain(() -> distance.getText().length() > 0);
        // At about 40.4 degrees latitude, 0.0024 degrees of longitude is roughly 203 metres, shown
        // in whole metres.
        assertEquals(position.getString(R.string.scooter_position_description, "203 m"), distance.getText().toString());
        // No alert dialog was raised, so the granted permissions and the enabled location were
        // enough.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        View horn = position.findViewById(R.id.warningButton);
        horn.performClick();
        // Waiting for the first command before the second click keeps the two commands in click
        // order on the server.
        RealRepositories.awaitMain(() -> !host.server().scooter("sc-1").getCommands().isEmpty());
        horn.performClick();
        RealRepositories.awaitMain(() -> host.server().scooter("sc-1").getCommands().size() > 1);
        // The same button toggles: the first press sends FIND and the second sends END_SIGNS.
        assertEquals(List.of("FIND", "END_SIGNS"), host.server().scooter("sc-1").getCommands());

        // Closed, the screen leaves the phone's location idle.
        screen.pause().stop().destroy();
        // Destroying the screen must unregister every listener it added to the location service.
        assertEquals(List.of(), shadowOf(phone).getLocationUpdateListeners());
    }

    /**
     * Checks that the position screen asks the server again rather than reusing what the dashboard
     * had when it built the intent.
     */
    @Test
    public void aPositionReportedAfterHomeLoadedIsTheOneShown() throws InterruptedException {
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        host.server().addScooter("sc-1", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", me);
        host.server().locate("sc-1", 40.41677f, -3.7038f);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView name = dashboard.findViewById(R.id.scooterNameTextView);
        RealRepositories.awaitMain(() -> name.getText().length() > 0);
        dashboard.findViewById(R.id.scooterLocationButton).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();

        // The scooter has moved since home loaded it.
        host.server().locate("sc-1", 41.38879f, 2.15899f);
        ActivityController<ScooterPositionActivity> screen = Robolectric.buildActivity(ScooterPositionActivity.class, intent).setup();
        ScooterPositionActivity position = screen.get();
        TextView exact = position.findViewById(R.id.scooterPositionExactTextView);
        RealRepositories.awaitMain(() -> exact.getText().length() > 0);
        // 41.38879 rounds to 41.3888, and 2.15899 rounds to 2.1590, shown without the trailing
        // zero as 2.159.
        assertEquals(position.getString(R.string.scooter_position_exact_location) + "41.3888, 2.159.",
                exact.getText().toString());
    }
}
