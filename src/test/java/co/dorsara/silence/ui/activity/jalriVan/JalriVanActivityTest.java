/*
 * Drives the scooter-claiming screen end to end under Robolectric, against the scooter server that
 * the AppHost rule provides. Setup signs up an owner, gives them sc-6, signs out, then signs up a
 * rider, so sc-5 is unowned and the rider is signed in. Each test builds the activity, either
 * through typeFrameNumber or directly, and then polls with awaitMain until the expected fragment,
 * dialog or finish appears. Tests cover claiming sc-5 with the display code typed one character
 * per box, refusal of an owned scooter, the offline path, a back key on an empty box, a scanned
 * text that is not a frame number and a Turkish default locale.
 */
package co.dorsara.silence.ui.activity.jalriVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import app.jalrivan.invalidqr.JalriVanInvalidQrFragment;
import app.ui.jalrivan.JalriVanDisplayFragment;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivity;
import eco.silence.my.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.zxing.client.android.Intents;

import java.time.Duration;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ScooterServer;

/** Adding a scooter from the dashboard: its frame number, then the code on its display. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JalriVanActivityTest {

    /**
     * One view id per box of the display code, in order. The claim test types character i of the
     * server's code into box i, so the length of this array sets how many characters are entered.
     */
    private static final int[] CODE_FIELDS = {
            R.id.jalriVanDisplayEditText1, R.id.jalriVanDisplayEditText2, R.id.jalriVanDisplayEditText3,
            R.id.jalriVanDisplayEditText4, R.id.jalriVanDisplayEditText5, R.id.jalriVanDisplayEditText6,
            R.id.jalriVanDisplayEditText7, R.id.jalriVanDisplayEditText8};

    /**
     * Supplies the scooter server and the sign-up helper, and wraps each test as a JUnit rule.
     */
    @Rule
    public final AppHost host = new AppHost();

    private ScooterServer server;

    /**
     * The Robolectric application, used to build start intents and to reach system services.
     */
    private Application app;

    /**
     * The order matters here. sc-6 is assigned while its owner is signed in, and then the session
     * is dropped, so the rider who signs up next is the current user and sc-5 stays free for them.
     * Random addresses keep the accounts distinct from test to test.
     */
    @Before
    public void aFreeScooterAndOneWithAnOwner() {
        server = host.server();
        String owner = "owner-" + UUID.randomUUID() + "@mail.test";
        host.signUp(owner, "secret1");
        server.addScooter("sc-6", "VIN0006", "860000000000006", "S01", "grey", "Taken");
        server.assign("sc-6", owner);
        FirebaseAuth.getInstance().signOut();
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        server.addScooter("sc-5", "VIN0005", "860000000000005", "S01", "green", "New one");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls for up to 1000 rounds. Each round sleeps 10 ms so background threads can progress,
     * then advances the paused main looper by 10 ms so their posted callbacks run. On timeout it
     * returns without failing, so callers assert afterwards.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Opens the claim screen with a start intent whose flag is false, and idles once so the first
     * fragment is attached. It then types into the manual field and taps its button. The lookup
     * answers later, so callers wait with awaitMain.
     */
    private JalriVanActivity typeFrameNumber(String frameNumber) {
        JalriVanActivity screen = Robolectric.buildActivity(JalriVanActivity.class,
                JalriVanActivity.Starter.createIntent(app, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.jalriVanManualEditText)).setText(frameNumber);
        screen.findViewById(R.id.jalriVanManualButton).performClick();
        return screen;
    }

    @Test
    public void aFreeScooterIsClaimedWithTheCodeOnItsDisplayAndAnOwnedOneIsRefused() throws Exception {
        JalriVanActivity screen = typeFrameNumber("VIN0005");
        awaitMain(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof JalriVanDisplayFragment);

        // Reads the code from the server's record for sc-5, the one its display would show, so the
        // test doesn't depend on how that code is generated.
        String code = server.scooter("sc-5").getCode();
        for (int i = 0; i < CODE_FIELDS.length; i++) {
            EditText field = screen.findViewById(CODE_FIELDS[i]);
            // Each box gets focus before its text is set, as it would when a user types into it.
            field.requestFocus();
            field.setText(code.substring(i, i + 1));
        }
        screen.findViewById(R.id.jalriVanDisplaySubmitButton).performClick();
        // Submitting claims the scooter, and the screen finishes once the claim goes through.
        awaitMain(screen::isFinishing);

        assertTrue(screen.isFinishing());
        // The current user is the rider signed up last in setup, so sc-5's owner must now be that
        // uid.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), server.scooter("sc-5").getOwnerUid());

        // sc-6 already belongs to the setup's owner. Looking it up must end in the
        // already-assigned error dialog instead of the display-code step.
        JalriVanActivity taken = typeFrameNumber("VIN0006");
        awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(error);
        assertEquals(taken.getString(R.string.error_description_already_assigned), shadowOf(error).getMessage().toString());
    }

    @Test
    public void offlineTheLookupEndsOnTheNoInternetScreenWithoutTheSpinner() throws Exception {
        // the phone has no network, so the server can't be reached
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both conditions are set: no active network for any connectivity check, and the server
        // stopped so that no request can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        JalriVanActivity screen = typeFrameNumber("VIN0005");
        awaitMain(() -> screen.getSupportFragmentManager().findFragmentByTag("JalriVanNoInternetFragment") != null);

        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("JalriVanNoInternetFragment"));
        // Once the no-internet fragment is shown, the loading animation must no longer be visible.
        assertFalse(screen.findViewById(R.id.progressAnimation).isShown());
    }

    @Test
    public void backOnAnEmptyCodeFieldWritesNothingIntoIt() throws Exception {
        JalriVanActivity screen = typeFrameNumber("VIN0005");
        awaitMain(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof JalriVanDisplayFragment);
        EditText first = screen.findViewById(CODE_FIELDS[0]);
        first.requestFocus();

        // A down event followed by an up event make one full back press on the focused, empty
        // first box.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals("", first.getText().toString());
    }

    @Test
    public void aScannedTextThatIsNoFrameNumberShowsTheInvalidQrScreen() throws Exception {
        // Camera permission is granted before the tap so that the scan button can start the
        // scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JalriVanActivity screen = Robolectric.buildActivity(JalriVanActivity.class,
                JalriVanActivity.Starter.createIntent(app, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.scanQrButton).performClick();
        Intent[] scanner = new Intent[1];
        // A one-element array holds the captured intent, because the lambda can only write through
        // an effectively final holder.
        awaitMain(() -> (scanner[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(QRScannerActivity.class.getName(), scanner[0].getComponent().getClassName());

        // Returns a scanner result whose text is a URL rather than a frame number, as if that code
        // had been scanned.
        shadowOf(screen).receiveResult(scanner[0], Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://example.test/promo?x=1"));
        awaitMain(() -> screen.getSupportFragmentManager().findFragmentByTag("JalriVanInvalidQrFragment") != null);

        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("JalriVanInvalidQrFragment")
                instanceof JalriVanInvalidQrFragment);
    }

    @Test
    public void aFrameNumberTypedInLowerCaseOnATurkishPhoneFindsTheScooter() throws Exception {
        Locale phone = Locale.getDefault();
        // Under a Turkish default locale, toUpperCase without a locale turns 'i' into a dotted
        // capital İ, so a naive upper-casing of "vin0005" would not equal "VIN0005". The test
        // checks that the lookup still reaches the display step.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            JalriVanActivity screen = typeFrameNumber("vin0005");
            awaitMain(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof JalriVanDisplayFragment);

            assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof JalriVanDisplayFragment);
        } finally {
            // The JVM default locale is global, so it is restored to keep it from leaking into
            // later tests.
            Locale.setDefault(phone);
        }
    }
}
