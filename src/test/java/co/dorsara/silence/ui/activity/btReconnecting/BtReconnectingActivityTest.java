/*
 * Opens the reconnect screen for one bonded scooter, with Bluetooth on and permissions granted,
 * and feeds it the found broadcast sent when a device is in range. reconnect() prepares the
 * adapter and passes the scooter's address and name as extras. It returns the controller so a test
 * can drive the lifecycle itself. One test expects the screen to finish with RESULT_OK; the other
 * cancels and tears the screen down, then sends the broadcast and expects no toast.
 */
package co.dorsara.silence.ui.activity.btReconnecting;

import static app.repository.RealRepositories.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import co.dorsara.silence.application.AppHost;
import eco.silence.my.R;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The reconnect screen finds the paired scooter again and answers its caller with OK. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BtReconnectingActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    private Application app;

    private BluetoothDevice scooter;

    /** The reconnect screen for the paired scooter, with Bluetooth on and its permissions given. */
    private ActivityController<BtReconnectingActivity> reconnect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.grantAtInstall(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // the rider's "Allow" to the location permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        scooter = adapter.getRemoteDevice("00:11:22:33:AA:01");
        shadowOf(scooter).setName("SL240V8-1111111");
        // The scooter is made the adapter's only bonded device, with the same address the extras
        // carry below.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(scooter)));

        return Robolectric.buildActivity(BtReconnectingActivity.class,
                new Intent(app, BtReconnectingActivity.class)
                        .putExtra("EXTRA_DEVICE_MAC_ADDRESS", scooter.getAddress())
                        .putExtra("EXTRA_DEVICE_NAME", "SL240V8-1111111")).setup();
    }

    @Test
    public void thePairedScooterFoundInRangeIsReconnected() throws Exception {
        BtReconnectingActivity screen = reconnect().get();
        // the phone's discovery finds the scooter in range
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, scooter);
        // The screen's receiver must be registered before sending, since a broadcast with no
        // receiver is dropped.
        awaitMain(() -> !shadowOf(app).getReceiversForIntent(found).isEmpty());
        app.sendBroadcast(found);
        // Finishing marks the end of the reconnect; the result code is read only after that.
        awaitMain(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aCancelledReconnectStaysQuietWhenTheScooterTurnsUpLater() throws Exception {
        ActivityController<BtReconnectingActivity> screen = reconnect();
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, scooter);
        // The receiver is confirmed registered before cancelling, so this covers a screen that did
        // listen and then stopped.
        awaitMain(() -> !shadowOf(app).getReceiversForIntent(found).isEmpty());
        screen.get().findViewById(R.id.btReconnectingCancelButton).performClick();
        // The whole lifecycle down to destroy runs before the late broadcast is sent.
        screen.pause().stop().destroy();

        app.sendBroadcast(found);
        // Fifty rounds of a 10 ms sleep plus a looper idle give work started by the broadcast, on
        // any thread, about half a second to reach the main looper and raise a toast.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(ShadowToast.getLatestToast());
    }
}
