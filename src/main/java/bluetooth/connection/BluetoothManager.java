package bluetooth.connection;

import android.bluetooth.BluetoothDevice;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.UUID;

/**
 * The app's one Bluetooth manager: the adapter, discovery, bonding and RSSI of classic Bluetooth,
 * and the adapter switch the BLE clients wait on before they open a GATT connection.
 * {@link ContextualStorageImpl} implements it. Adapter states are 0 for on and 1 for off.
 */
public interface BluetoothManager {

    /**
     * Completes once the adapter is on, switching it on first when it is off.
     */
    Completable connect();

    Single<Integer> getBluetoothState();

    Completable disconnect();

    Single<List<BluetoothDevice>> getBondedDevices2();

    Observable<BluetoothDevice> getFoundDevices();

    Single<Integer> getRssi(String deviceAddress);

    Single<Boolean> isBonded(String deviceAddress);

    Completable removeDevice(String address, String deviceName);

    Completable startDiscovery();

    /**
     * Completes once the adapter reports that the running discovery has finished.
     */
    Completable onDiscoveryFinished();

    Single<List<UUID>> fetchDeviceUuids(BluetoothDevice device, boolean updatedData);

    /**
     * Completes once the device is bonded; an already bonded device completes at once.
     */
    Completable bond(BluetoothDevice device);

    Observable<Integer> getBondStateSubject();

    void stop();
}
