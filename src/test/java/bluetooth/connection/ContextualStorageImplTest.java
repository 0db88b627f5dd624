/*
 * Tests ContextualStorageImpl as a BluetoothManager on Robolectric's shadow adapter. Discovery and
 * bonding complete only on the matching system broadcast. So each test subscribes first, sends the
 * broadcast with sendBroadcast, then idles the main looper so the receivers run.
 */
package bluetooth.connection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The connect screen's discovery round: started, then waited for until the adapter ends it; and
 * pairing, which ends when the scooter itself is bonded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextualStorageImplTest {

    @Test
    public void discoveryRoundEndsWhenTheAdapterFinishesIt() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter starts disabled, and enabling it lets startDiscovery actually start
        // discovering.
        shadowOf(adapter).setEnabled(true);
        BluetoothManager manager = new ContextualStorageImpl(app);

        // onDiscoveryFinished is subscribed only after startDiscovery completes, so the round
        // covers one whole discovery.
        TestObserver<Void> round = manager.startDiscovery().andThen(manager.onDiscoveryFinished()).test();
        // Idling the main looper runs the work posted to it, so the discovery start is visible
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(adapter.isDiscovering());
        // Discovery has started but no finish broadcast has come yet, so the round must still be
        // waiting.
        round.assertNotComplete();

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();

        round.assertComplete();
    }

    @Test
    public void pairingEndsWhenTheScooterIsBondedNotWhenAnotherDeviceIs() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothManager manager = new ContextualStorageImpl(app);
        BluetoothDevice scooter = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        // Two addresses that differ in the last byte give a second device for the negative case.
        BluetoothDevice headphones = adapter.getRemoteDevice("00:11:22:33:AA:CC");

        TestObserver<Void> pairing = manager.bond(scooter).test();
        // A bond broadcast for another device must be ignored, since the receiver sees every bond
        // change.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headphones)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        shadowOf(Looper.getMainLooper()).idle();
        pairing.assertNotComplete();

        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, scooter)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        // Only the scooter's own BOND_BONDED broadcast completes the pairing.
        shadowOf(Looper.getMainLooper()).idle();
        pairing.assertComplete();
    }
}
