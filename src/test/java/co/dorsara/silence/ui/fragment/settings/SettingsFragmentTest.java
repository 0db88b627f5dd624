/*
 * Checks the settings tab's shake-for-power, Bluetooth and smart-login switches. They must start
 * off for a new rider and still be on when a second DashboardActivity opens settings after they
 * were tapped. settings() builds a new dashboard each time and switches to tab 4, so the second
 * look reads what the first one stored.
 */
package co.dorsara.silence.ui.fragment.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import com.google.android.material.tabs.TabLayout;
import eco.silence.my.R;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The settings tab keeps smart login, shake-to-power and Bluetooth as the rider turns them on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsFragmentTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Tab 4 is settings. Idling the main looper lets the tab switch show its fragment before the
     * switches are looked up.
     */
    private static DashboardActivity settings() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(4).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void theSwitchesTurnedOnAreOnWhenSettingsOpenAgain() throws Exception {
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        DashboardActivity first = settings();
        Switch shake = first.findViewById(R.id.settingsShakeForPowerControlSwitch);
        Switch ble = first.findViewById(R.id.settingsBleSwitch);
        Switch smart = first.findViewById(R.id.settingsSmartLoginSwitch);
        // A fresh account starts with all three switches off; if one were already on, the clicks
        // below would turn it off.
        assertFalse(shake.isChecked() || ble.isChecked() || smart.isChecked());
        smart.performClick();
        shake.performClick();
        ble.performClick();
        // Idling runs the work posted by the clicks before the screen is opened again.
        shadowOf(Looper.getMainLooper()).idle();

        DashboardActivity again = settings();
        Switch bleAgain = again.findViewById(R.id.settingsBleSwitch);
        Switch smartAgain = again.findViewById(R.id.settingsSmartLoginSwitch);
        // The test waits for Bluetooth and smart login to be checked, then reads shake directly.
        RealRepositories.awaitMain(() -> bleAgain.isChecked() && smartAgain.isChecked());
        assertTrue(bleAgain.isChecked());
        assertTrue(smartAgain.isChecked());
        assertTrue(((Switch) again.findViewById(R.id.settingsShakeForPowerControlSwitch)).isChecked());
    }
}
