/*
 * Checks that the dashboard publishes a dynamic launcher shortcut for the assigned scooter, and
 * that the screen the shortcut opens sends a power command only after a matching fingerprint. The
 * test waits for the shortcut, resolves its intent to the power activity, and opens that activity
 * twice with the fake FingerprintSensor. A non-matching touch sends nothing, and a cancel finishes
 * the screen. A matching touch sends one command and finishes the screen.
 */
package co.dorsara.silence.ui.activity.scooterPowerControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;


import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import fingerprint.FingerprintSensor;

import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The launcher shortcut powers the scooter on or off only for the enrolled finger. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScooterPowerControlActivityTest {

    /**
     * Supplies the sign-up and the test server whose recorded commands the test checks.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Builds the screen from the shortcut's own intent, as the launcher would, and drains the main
     * looper so the fingerprint prompt is already showing on return.
     */
    private static ScooterPowerControlActivity openFromLauncher(Intent shortcut) {
        ScooterPowerControlActivity power = Robolectric.buildActivity(ScooterPowerControlActivity.class, shortcut)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return power;
    }

    @Test
    public void onlyAMatchingFingerPowersTheScooter() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        host.server().addScooter("sc-1", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", me);

        // Once the app has shown the scooter, the launcher offers its power shortcut.
        Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(app)).setup().get();
        // Lets the dashboard load the scooter; the shortcut is only published after that, so the
        // wait below polls for it.
        shadowOf(Looper.getMainLooper()).idle();
        ShortcutManager launcher = app.getSystemService(ShortcutManager.class);
        RealRepositories.awaitMain(() -> !launcher.getDynamicShortcuts().isEmpty());
        List<ShortcutInfo> shortcuts = launcher.getDynamicShortcuts();
        // The identifier joins a fixed prefix with the server's scooter id, here sc-1.
        assertEquals("ID_SCOOTER_POWERsc-1", shortcuts.get(0).getId());
        Intent shortcut = shortcuts.get(0).getIntent();
        // Checks that the package manager resolves the shortcut's intent to the power activity,
        // not just that some intent is stored.
        assertEquals(ScooterPowerControlActivity.class.getName(),
                app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);

        // Another finger is refused and the prompt stays; cancelling it closes the screen.
        ScooterPowerControlActivity refused = openFromLauncher(shortcut);
        assertTrue(FingerprintSensor.prompting());
        // A false touch stands for an unenrolled finger; after idling, the prompt must still be
        // open for another try.
        FingerprintSensor.touch(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FingerprintSensor.prompting());
        FingerprintSensor.cancel();
        RealRepositories.awaitMain(refused::isFinishing);
        assertTrue(refused.isFinishing());
        // Neither the refused touch nor the cancel sent a command to the scooter.
        assertEquals(List.of(), host.server().scooter("sc-1").getCommands());

        // The enrolled finger powers the scooter, which is off, on.
        ScooterPowerControlActivity power = openFromLauncher(shortcut);
        // A second, fresh screen is needed because the refused one is already finishing.
        FingerprintSensor.touch(true);
        RealRepositories.awaitMain(power::isFinishing);
        assertEquals(List.of("SCOOTER_ON"), host.server().scooter("sc-1").getCommands());
    }
}
