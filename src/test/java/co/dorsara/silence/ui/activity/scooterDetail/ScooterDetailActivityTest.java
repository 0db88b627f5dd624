/*
 * Covers a signed-in owner's scooter detail screen and the screens it opens, under Robolectric
 * with the AppHost server. openMyScooter creates sc-1 with frame 467 for a fresh user, builds the
 * detail activity, and waits until the name is shown and a dialog is up; the first test checks
 * that dialog is the not-connected prompt. Helpers click an entry and return the intent it
 * started, name an intent's target, and build that target activity. The controller is kept so
 * tests can pause and resume the detail screen to make it reload. The Bluetooth test links the
 * screen to a ScooterDevice through shadowed adapter, device and GATT objects.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity;
import co.dorsara.silence.ui.activity.editScooter.EditScooterActivity;
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterActivity;
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivity;
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingActivity;
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsActivity;
import co.dorsara.silence.ui.activity.userTrips.UserTripsActivity;
import eco.silence.my.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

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

import scooter.device.ScooterDevice;

/**
 * My scooter's detail screen, its entries and unlink, options, rename and technical details;
 * connecting the scooter over Bluetooth from there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScooterDetailActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Kept next to the activity so that tests can pause and resume it, which makes the screen
     * reload the scooter.
     */
    private ActivityController<ScooterDetailActivity> controller;

    private ScooterDetailActivity detail;

    @Before
    public void openMyScooter() throws InterruptedException {
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        host.server().addScooter("sc-1", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", me);
        controller = Robolectric.buildActivity(ScooterDetailActivity.class,
                ScooterDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "sc-1")).setup();
        detail = controller.get();
        // Waits for both conditions: the loaded name shows that the scooter has arrived, and the
        // latest dialog is the prompt the tests then use.
        RealRepositories.awaitMain(() -> "Mine".equals(text(detail, R.id.scooterDetailNameTextView))
                && ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so that posted work runs, then returns the next started intent, or
     * null if nothing was started.
     */
    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the app's background work and the main looper run for a moment. */
    private static void settle() throws InterruptedException {
        // Runs 20 rounds: each one sleeps 10 ms for background threads, then runs whatever they
        // posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void entriesOpenTheirScreensConnectIsOfferedAndUnlinkFreesTheScooter() throws InterruptedException {
        // Not paired over Bluetooth: the screen offers to connect.
        AlertDialog notConnected = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.scooter_not_connected_title), shadowOf(notConnected).getTitle());
        notConnected.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the not-connected dialog opens the Bluetooth connect screen.
        assertEquals(ConnectBtScooterActivity.class.getName(), screenOf(shadowOf(detail).getNextStartedActivity()));

        assertEquals(OptionsScooterActivity.class.getName(), screenOf(click(detail, R.id.scooterDetailInfoContainer)));
        assertEquals(EditScooterActivity.class.getName(), screenOf(click(detail, R.id.scooterDetailEditNameContainer)));
        assertEquals(ScooterSharingActivity.class.getName(), screenOf(click(detail, R.id.scooterDetailShareContainer)));
        assertEquals(PlanTripActivity.class.getName(), screenOf(click(detail, R.id.scooterDetailPlanTripContainer)));
        assertEquals(UserTripsActivity.class.getName(), screenOf(click(detail, R.id.scooterDetailTripsContainer)));

        detail.findViewById(R.id.scooterDetailUnlinkButton).performClick();
        // Confirms the unlink dialog. The screen finishes after the server has cleared the owner.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RealRepositories.awaitMain(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertNull(host.server().scooter("sc-1").getOwnerUid());
    }

    @Test
    public void connectingPairsTheScooterAndAuthenticatesTheLinkWithTheKeyTheServerIssued() throws Exception {
        // The scooter nearby, already paired with the phone; the server hands the key it issues on to it.
        ScooterDevice scooter = new ScooterDevice(() -> host.server().scooter("sc-1").getRsdk());
        // The install-time Bluetooth permissions and the granted location permission let the
        // connect flow reach the adapter without any prompts.
        AppHost.grantAtInstall(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // the rider's "Allow" to the location permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The device is named and added to the bonded set, so the connect screen can find it among
        // the paired devices.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:01");
        shadowOf(device).setName("SL240V8-0000001");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        // When the app opens a GATT connection, the interceptor exposes the simulated scooter's
        // services for discovery and then reports the link as connected.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            for (BluetoothGattService service : scooter.getServices()) {
                shadowOf(gatt).addDiscoverableService(service);
            }
            shadowOf(gatt).notifyConnection(device.getAddress());
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectBtScooterActivity connect = open(ConnectBtScooterActivity.class, shadowOf(detail).getNextStartedActivity());

        connect.findViewById(R.id.scooterBtFullScreenIntroConnectButton).performClick();
        // The app asks the server for a key, gives it time to reach the scooter, then sends it.
        for (int i = 0; i < 5 && !scooter.isAuthenticated(); i++) {
            RealRepositories.awaitMain(scooter::isAuthenticated);
        }
        RealRepositories.awaitMain(() -> connect.getSupportFragmentManager()
                .findFragmentByTag("ScooterBtConnectedFragment") != null);

        assertTrue(scooter.isAuthenticated());
        assertNotNull(connect.getSupportFragmentManager().findFragmentByTag("ScooterBtConnectedFragment"));
    }

    @Test
    public void optionsSwitchOnTheAlarmAndTheTopCase() throws InterruptedException {
        OptionsScooterActivity options = open(OptionsScooterActivity.class,
                click(detail, R.id.scooterDetailInfoContainer));
        CompoundButton alarm = options.findViewById(R.id.activateAlarmSwitch);
        CompoundButton topCase = options.findViewById(R.id.activateTrunk);
        assertFalse(alarm.isChecked());
        // Both switches are toggled on. The save menu item stores them and finishes the options
        // screen.
        alarm.performClick();
        topCase.performClick();
        shadowOf(options).clickMenuItem(R.id.menu_item_save);
        assertTrue(options.isFinishing());

        // Back on the detail screen, which reloads the scooter, options show what was saved.
        Intent reopened = null;
        // Makes up to 25 tries. Each pause and resume makes the detail screen reload, settle lets
        // that reload land, and the options entry is clicked again until its scooter extra shows
        // the alarm as on. The save reaches the server asynchronously, which is why the loop is
        // needed.
        for (int i = 0; i < 25; i++) {
            controller.pause().resume();
            settle();
            reopened = click(detail, R.id.scooterDetailInfoContainer);
            // The options screen gets the scooter as the parcelable extra "EXTRA_SCOOTER", so its
            // alarm flag shows whether the reload picked up the save.
            if (((Scooter) reopened.getParcelableExtra("EXTRA_SCOOTER")).getAlarmActivated()) {
                break;
            }
        }
        OptionsScooterActivity again = open(OptionsScooterActivity.class, reopened);
        // The top-case switch may be set after the screen starts, so it is awaited before both
        // switches are asserted.
        RealRepositories.awaitMain(() -> ((CompoundButton) again.findViewById(R.id.activateTrunk)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.activateAlarmSwitch)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.activateTrunk)).isChecked());
    }

    @Test
    public void renamingShowsTheNewName() throws InterruptedException {
        EditScooterActivity edit = open(EditScooterActivity.class, click(detail, R.id.scooterDetailEditNameContainer));
        EditText name = edit.findViewById(R.id.editScooterNameEditText);
        assertEquals("Mine", name.getText().toString());
        name.setText("Silver");
        shadowOf(edit).clickMenuItem(R.id.menu_item_save);
        RealRepositories.awaitMain(edit::isFinishing);

        // Resuming makes the detail screen fetch the scooter again, which brings in the new name.
        controller.pause().resume();
        RealRepositories.awaitMain(() -> "Silver".equals(text(detail, R.id.scooterDetailNameTextView)));
        assertEquals("Silver", text(detail, R.id.scooterDetailNameTextView));
    }

    @Test
    public void technicalDetailsShowTheScootersData() throws InterruptedException {
        ScooterTechnicalDetailsActivity details = open(ScooterTechnicalDetailsActivity.class,
                click(detail, R.id.scooterDetailTechnicalDetailsContainer));
        RealRepositories.awaitMain(() -> text(details, R.id.scooterTechDetailsVin).length() > 0);

        assertEquals("467", text(details, R.id.scooterTechDetailsVin));
        assertEquals("860000000000001", text(details, R.id.scooterTechDetailsImei));
        // The revision and battery values come from the server's data for sc-1; addScooter was not
        // given either of them.
        assertEquals("V2", text(details, R.id.scooterTechDetailsRevision));
        assertEquals("80%", text(details, R.id.scooterTechDetailsBattery));
        // Frame numbers above 466 have the 115 km range.
        assertEquals(details.getString(R.string.scooter_technical_details_autonomy_hint, 115),
                text(details, R.id.scooterTechDetailsAutonomyHintTextView));
    }
}
