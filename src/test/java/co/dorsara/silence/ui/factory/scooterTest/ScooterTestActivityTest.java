/*
 * Runs the factory scooter test screen end to end against the host's server. Before each test an
 * account is signed up owning one scooter that has a phone number. Each test opens the bind
 * screen, types the frame number and builds the test screen from the intent that screen starts.
 * One test sends a command over the default GPRS path and checks that the server recorded it. The
 * other also finishes the test through the menu, hands back a scanned settings code, reads the
 * written PDF report and checks that it is shared through a chooser. awaitMain, nextStarted and
 * run wrap the main-looper polling these steps need.
 */
package co.dorsara.silence.ui.factory.scooterTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterActivity;
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultActivity;
import eco.silence.my.R;

import com.google.zxing.client.android.Intents;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The factory's scooter test, opened by the bind screen with the scooter the server
 * has, sends the test commands and writes the report that is then shared.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScooterTestActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    private Application app;

    @Before
    public void aScooterWithItsSimOnTheAccount() {
        String email = "factory-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        // The extra last argument gives the scooter a phone number, which the SMS mode check
        // relies on.
        host.server().addScooter("sc-1", "VIN0001000000001", "860000001234567", "S01", "green", "Line 3", "+34600111222");
        host.server().assign("sc-1", email);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * At most 1000 rounds of a 10 ms sleep plus 10 ms of main-looper time, about ten seconds. It
     * does not fail on timeout; callers' checks do.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static Intent nextStarted(Activity activity, Class<?> screen) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it removed from the queue, so the class
        // name can be checked and the intent returned.
        Intent[] next = new Intent[1];
        awaitMain(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The bind screen: the factory number typed, it opens the test of the scooter. */
    private ScooterTestActivity openTheTest() throws InterruptedException {
        BindScooterActivity bind = Robolectric.buildActivity(BindScooterActivity.class,
                BindScooterActivity.Launcher.createIntent(app)).setup().get();
        ((TextView) bind.findViewById(R.id.bindScooterFactoryNumberEditText)).setText("VIN0001000000001");
        bind.findViewById(R.id.bindScooterWithFactoryNumberButton).performClick();
        return Robolectric.buildActivity(ScooterTestActivity.class,
                nextStarted(bind, ScooterTestActivity.class)).setup().get();
    }

    /** Taps the command (its row reads "name [raw text]") and waits (four seconds, as the app does) for its result on the console. */
    private static String run(ScooterTestActivity test, String name) throws InterruptedException {
        RecyclerView commands = test.findViewById(R.id.scooterTestCommandsRecyclerView);
        // After the first rows appear, taps each row whose name label equals name exactly. Only
        // rows already laid out as children are searched, so a command off screen is not tapped
        // and the console wait then runs out.
        awaitMain(() -> commands.getChildCount() > 0);
        for (int i = 0; i < commands.getChildCount(); i++) {
            View row = commands.getChildAt(i);
            TextView label = row.findViewById(R.id.scooterCommandNameTextView);
            if (label != null && label.getText().toString().equals(name)) {
                row.performClick();
            }
        }
        TextView console = test.findViewById(R.id.scooterTestConsoleResultTextView);
        // The console must be both visible and non-empty before its text is read.
        awaitMain(() -> console.getVisibility() == View.VISIBLE && console.length() > 0);
        return console.getText().toString();
    }

    @Test
    public void aRawCommandGoesToTheScooterOverGprs() throws Exception {
        ScooterTestActivity test = openTheTest();
        // The scooter has a SIM, so SMS is offered beside the default GPRS.
        assertEquals(View.VISIBLE, test.findViewById(R.id.scooterTestModeSMS).getVisibility());

        String console = run(test, "Turn On [$PWON,1]");

        assertTrue(console, console.contains("Comando ejecutado satisfactoriamente."));
        // The server must have seen exactly one command: the raw text from the row's brackets.
        assertEquals(Collections.singletonList("$PWON,1"), host.server().scooter("sc-1").getCommands());
        assertEquals(3, host.server().scooter("sc-1").getStatus());
    }

    @Test
    public void theReportHoldsTheScooterAndTheRunTimeAndIsShared() throws Exception {
        // Camera permission is granted up front for the QR scan that "Test done" starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScooterTestActivity test = openTheTest();
        run(test, "Turn On [$PWON,1]");

        // "Test done": the settings QR is scanned, then the report is written.
        shadowOf(test).clickMenuItem(R.id.menu_item_test_done);
        Intent scanner = nextStarted(test, BindQRActivity.class);
        // The scan result is handed back by hand with RESULT_OK and the settings code in the scan
        // extra, the way the scanner would return it.
        shadowOf(test).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "SETTINGS-1"));
        Intent result = nextStarted(test, ScooterTestResultActivity.class);

        // The report's file path travels in the result screen's intent; iText numbers pages from
        // 1, hence the loop bounds.
        PdfReader reader = new PdfReader(result.getStringExtra("EXTRA_REPORT_PATH"));
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        String pdf = text.toString();
        reader.close();
        assertTrue(pdf, pdf.contains("* Frame Number: VIN0001000000001"));
        assertTrue(pdf, pdf.contains("* Manufacture Date: 01/01/2020"));
        assertTrue(pdf, pdf.contains("1. Turn On [$PWON,1]:"));
        // The run time must read 4, 5 or 6 seconds, covering the four-second command wait plus the
        // other steps; (?s) lets .* run across the line breaks added between and within pages.
        assertTrue(pdf, pdf.matches("(?s).*Tiempo de ejecuci\u00f3n: [4-6] segundos\\..*"));

        ScooterTestResultActivity done = Robolectric.buildActivity(ScooterTestResultActivity.class, result).setup().get();
        done.findViewById(R.id.scooterTestResultShareTextView).performClick();
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri pdfUri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is a content URI from the app's file provider, pointing to the report in
        // the cache and named after the frame number.
        assertEquals("content://eco.silence.my.files/cache/VIN0001000000001.pdf", pdfUri.toString());
    }
}
