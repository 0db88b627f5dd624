/*
 * Signs up a rider whose account has battery service bs-1 on the host's ScooterServer. It then
 * drives each battery-service screen under Robolectric: bind, delivery, return, cancel, and the
 * detail opened from the dashboard. Each test checks both what the screen does and what the server
 * now holds. Screens get a BatteryService parcel built by service, whose id matches the server's.
 * awaitMain keeps idling the main looper while requests complete. request covers the
 * phone-and-button flow that the delivery and return screens share.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.BatteryServiceStatus;
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity;
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelActivity;
import co.dorsara.silence.ui.activity.batteryServiceCancelled.BatteryServiceCancelledActivity;
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnActivity;
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailActivity;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import com.google.android.material.tabs.TabLayout;
import eco.silence.my.R;
import com.google.zxing.client.android.Intents;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ScooterServer;

/**
 * The account opens the battery-service detail with the service as it stands; the
 * detail opens delivery, return and cancel with the rented service; each request reaches the
 * battery server and the screen answers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BatteryServiceRequestsTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Set before each test by rentABatteryService and read by the tests.
     */
    private ScooterServer server;

    private Application app;

    @Before
    public void rentABatteryService() {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        server = host.server();
        // The service exists here only on the server; each screen gets its own copy from
        // service(), also with id bs-1.
        server.addBatteryService(email, "bs-1");
        app = RuntimeEnvironment.getApplication();
    }

    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each sleeping 10 ms and advancing the main looper's clock by 10 ms,
        // so about ten seconds in all. On timeout it simply returns, and the caller's own
        // assertion reports the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static BatteryService service(String batteryId) {
        // An ACTIVE service with empty lists; a null batteryId stands for a service with no
        // battery bound.
        return new BatteryService("bs-1", BatteryServiceStatus.ACTIVE, batteryId, new ArrayList<>(), new ArrayList<>());
    }

    /** Types the phone number and presses the screen's button; waits until the screen closes. */
    private static String request(Activity screen, int phoneId, int buttonId) throws InterruptedException {
        EditText phone = screen.findViewById(phoneId);
        // The screen fills in the account's telephone first (AppHost signs it up as +34600000000).
        awaitMain(() -> phone.length() > 0);
        // Stripping every non-digit makes the check ignore formatting, so +34 600 000 000 and
        // +34600000000 both give 34600000000.
        assertEquals("34600000000", phone.getText().toString().replaceAll("\\D", ""));
        phone.setText("+34612345678");
        screen.findViewById(buttonId).performClick();
        // Closing is the success signal; on failure, awaitMain times out and the next assertion
        // fails.
        awaitMain(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.battery_service_delivery_in_progress), ShadowToast.getTextOfLatestToast());
        // The text as typed is returned, so callers can compare it with what the server stored.
        return phone.getText().toString();
    }

    @Test
    public void aScannedBatteryIsBoundToTheService() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BatteryServiceBindActivity screen = Robolectric.buildActivity(BatteryServiceBindActivity.class,
                BatteryServiceBindActivity.Starter.createIntent(app, service(null))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.batteryBindIntroButton).performClick();
        Intent[] scanner = new Intent[1];
        // A one-element array holds the started intent because a lambda cannot assign a local
        // variable. The wait ends once the scanner activity has been started.
        awaitMain(() -> (scanner[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // Hands the screen a successful result carrying the battery code, as if the scanner had
        // returned it.
        shadowOf(screen).receiveResult(scanner[0], Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "BAT-0042"));
        awaitMain(() -> screen.getSupportFragmentManager().findFragmentByTag("BatteryServiceBindSuccessFragment") != null);

        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("BatteryServiceBindSuccessFragment"));
        // The bind must reach the server, not only the screen.
        assertEquals("BAT-0042", server.batteryService("bs-1").getBatteryId());
    }

    @Test
    public void aDeliveryIsRequestedForThePhoneNumberTyped() throws Exception {
        BatteryServiceDeliveryActivity screen = Robolectric.buildActivity(BatteryServiceDeliveryActivity.class,
                BatteryServiceDeliveryActivity.Companion.createIntent(app, service(null))).setup().get();

        String phone = request(screen, R.id.batteryDeliveryPhoneEditText, R.id.btn_deliver);

        assertEquals(phone, server.batteryService("bs-1").getDeliveryPhone());
    }

    @Test
    public void aReturnIsCoordinatedAndTheCourierTakesTheBattery() throws Exception {
        // The battery is bound on the server first, so the return has a battery to take back; the
        // screen's copy carries the same BAT-7.
        server.bindBattery("bs-1", "BAT-7");
        BatteryServiceCoordinateReturnActivity screen = Robolectric.buildActivity(
                BatteryServiceCoordinateReturnActivity.class,
                BatteryServiceCoordinateReturnActivity.Companion.createIntent(app, service("BAT-7"))).setup().get();

        String phone = request(screen, R.id.batteryCoordinateReturnPhoneEditText, R.id.btn_return);

        assertEquals(phone, server.batteryService("bs-1").getReturnPhone());
        // Once the return is coordinated, the server's service no longer holds a battery id.
        assertNull(server.batteryService("bs-1").getBatteryId());
    }

    @Test
    public void aCancelledServiceOpensTheCancelledScreenAndASecondCancelIsRefused() throws Exception {
        BatteryServiceCancelActivity screen = Robolectric.buildActivity(BatteryServiceCancelActivity.class,
                BatteryServiceCancelActivity.Companion.createIntent(app, service(null))).setup().get();
        screen.findViewById(R.id.btn_continue_cancelling).performClick();
        awaitMain(screen::isFinishing);

        // The cancel screen finishes and starts the cancelled screen, and the server's status
        // string becomes Cancelled.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BatteryServiceCancelledActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Cancelled", server.batteryService("bs-1").getStatus());

        // The server refuses (409) to cancel it again: the screen stays and says so.
        BatteryServiceCancelActivity again = Robolectric.buildActivity(BatteryServiceCancelActivity.class,
                BatteryServiceCancelActivity.Companion.createIntent(app, service(null))).setup().get();
        // The dialog checked below must carry the generic error description rather than any
        // server-specific text.
        again.findViewById(R.id.btn_continue_cancelling).performClick();
        awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.generic_error_description), shadowOf(error).getMessage().toString());
        assertTrue(!again.isFinishing());
    }

    /** Taps the account's battery service until it opens the detail of the service with that battery. */
    private static Activity detail(DashboardActivity home, String batteryId) throws InterruptedException {
        // Uses the same one-element-array pattern as the scanner test.
        Intent[] opened = new Intent[1];
        awaitMain(() -> {
            // Every round clicks again, and the wait ends only when the opened intent's parcel has
            // the expected battery id. Objects.equals lets a null expected id match a service with
            // no battery.
            home.findViewById(R.id.button_battery_service).performClick();
            opened[0] = shadowOf(home).getNextStartedActivity();
            BatteryService service = opened[0].getParcelableExtra("EXTRA_BATTERY_SERVICE");
            return service != null && Objects.equals(batteryId, service.getBatteryId());
        });
        // The detail is built from the intent the dashboard started, parcel included.
        return Robolectric.buildActivity(BatteryServiceDetailActivity.class, opened[0]).setup().get();
    }

    @Test
    public void theAccountsBatteryDetailShowsABatteryBoundSinceTheAccountWasOpened() throws Exception {
        // setup brings the dashboard to resumed. The tab at index 3, the fourth, is then selected
        // and the looper idled before the battery-service button is tapped.
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class).setup();
        ((TabLayout) home.get().findViewById(R.id.dashboardTabs)).getTabAt(3).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity noBattery = detail(home.get(), null);
        assertEquals(View.VISIBLE, noBattery.findViewById(R.id.batteryDetailStatusContainer).getVisibility());

        // The courier brings the battery; back on the account, the detail shows it.
        server.bindBattery("bs-1", "BAT-7");
        // The dashboard is paused and resumed after the server change; detail then clicks until
        // the opened service carries BAT-7.
        home.pause().resume();
        Activity withBattery = detail(home.get(), "BAT-7");
        assertEquals(View.VISIBLE, withBattery.findViewById(R.id.batteryDetailReplaceBatteryButton).getVisibility());
    }
}
