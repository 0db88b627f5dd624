/*
 * Starts the Bluetooth discovery screen with permissions granted and the adapter on, then replays
 * the broadcasts the platform would send for each device and counts the list rows. inRange follows
 * the screen step by step, sending each broadcast only after the screen reaches the state that
 * expects it. A device with a name and one with none set must each add one row.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import static app.repository.RealRepositories.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.application.AppHost;
import eco.silence.my.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The discovery screen lists each device it finds nearby, named or not. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BtDiscoveringActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    private Application app;

    private BluetoothAdapter adapter;

    /** What the phone's Bluetooth does for a device in range: it is found, and answers the query for its services. */
    private void inRange(BluetoothDevice device) throws InterruptedException {
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        // A broadcast sent before the screen registers its receiver reaches nobody, so a receiver
        // matching this intent must exist first.
        awaitMain(() -> !shadowOf(app).getReceiversForIntent(found).isEmpty());
        app.sendBroadcast(found);
        // the app ends discovery before it asks for the services
        awaitMain(() -> !adapter.isDiscovering());
        // The finished broadcast goes out only once discovery is off, keeping the platform's
        // order.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // The screen must have asked this device for its services through fetchUuidsWithSdp before
        // the answer carrying them is broadcast.
        awaitMain(() -> shadowOf(device).getFetchUuidsWithSdpCount() > 0);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_UUID).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    @Test
    public void aNamedAndAnUnnamedDeviceAreBothListed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.grantAtInstall(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // the rider's "Allow" to the location permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice scooter = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(scooter).setName("S01");
        // No setName call is made, so this device has no name.
        BluetoothDevice unnamed = adapter.getRemoteDevice("00:11:22:33:AA:CC");
        BtDiscoveringActivity screen = Robolectric.buildActivity(BtDiscoveringActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.btDiscoveringBtDevicesRecyclerView);

        inRange(scooter);
        // Each device's row is awaited before the next device is found, so the count goes 1 then 2
        // and one row cannot be mistaken for the other.
        awaitMain(() -> list.getAdapter().getItemCount() == 1);
        inRange(unnamed);
        awaitMain(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
    }
}
