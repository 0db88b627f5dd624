package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import app.ble.error.BleError;
import app.ble.packet.BlePacket;
import app.ble.packet.GattResult;
import app.ble.priority.PriorityBlocker;

import bluetooth.connection.BluetoothManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * GATT client of one device, found by its MAC address. Every packet first makes sure the adapter
 * is on (through the {@link BluetoothManager}), the GATT connection is open and its services are
 * discovered, then writes the packet to its characteristic or reads the characteristic. One GATT
 * operation runs at a time; its callback is turned into a {@link GattResult}.
 *
 * Encrypted packets need an encrypted link, which Android sets up by bonding, so the device is
 * bonded before they are written. Operations wrapped with {@link #wrapCompletable} are high
 * priority: while one runs, {@link #isLowPriorityBlocked} holds low-priority traffic back.
 */
public abstract class BleClient {

    /** The packet type that needs the encrypted link (type 1 goes over the link as it is). */
    private static final int PACKET_ENCRYPTED = 2;

    /** A whole operation, 1000 ms steps and busy retries included, gives up after this. */
    private static final long OPERATION_TIMEOUT_SECONDS = 10;

    /** The standard GATT battery service and its battery level (0-100 %). */
    private static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    private final BluetoothManager manager;
    private final Context context;
    private final String mac;
    private final PriorityBlocker priorityBlocker = new PriorityBlocker();

    private BluetoothGatt gatt;
    private boolean servicesDiscovered = false;
    private CompletableEmitter connectEmitter;
    private SingleEmitter<GattResult> pendingOperation;
    private SingleEmitter<Integer> pendingRssi;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                Log.d("Bluetooth", "GATT connected to " + mac);
                synchronized (BleClient.this) {
                    gatt = g;
                }
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.w("Bluetooth", "GATT disconnected from " + mac + ", status " + status);
                g.close();
                CompletableEmitter waitingConnect;
                SingleEmitter<GattResult> waitingOperation;
                SingleEmitter<Integer> waitingRssi;
                synchronized (BleClient.this) {
                    gatt = null;
                    servicesDiscovered = false;
                    waitingConnect = connectEmitter;
                    waitingOperation = pendingOperation;
                    waitingRssi = pendingRssi;
                    connectEmitter = null;
                    pendingOperation = null;
                    pendingRssi = null;
                }
                if (waitingConnect != null) waitingConnect.onError(BleError.fromCode(status));
                if (waitingOperation != null) waitingOperation.onError(BleError.fromCode(status));
                if (waitingRssi != null) waitingRssi.onError(BleError.fromCode(status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            CompletableEmitter waiting;
            synchronized (BleClient.this) {
                servicesDiscovered = status == BluetoothGatt.GATT_SUCCESS;
                waiting = connectEmitter;
                connectEmitter = null;
            }
            if (waiting == null) return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                waiting.onComplete();
            } else {
                waiting.onError(BleError.fromCode(status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            finishOperation(new GattResult(status, characteristic));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            finishOperation(new GattResult(status, characteristic));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            SingleEmitter<Integer> waiting;
            synchronized (BleClient.this) {
                waiting = pendingRssi;
                pendingRssi = null;
            }
            if (waiting == null) return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                waiting.onSuccess(rssi);
            } else {
                waiting.onError(BleError.fromCode(status));
            }
        }
    };

    protected BleClient(BluetoothManager manager, Context context, String mac) {
        this.manager = manager;
        this.context = context;
        this.mac = mac;
    }

    /**
     * Called after a Bluetooth failure: drops the GATT connection, so the next command connects
     * afresh (the disconnect callback clears the state and fails what was waiting).
     */
    public synchronized void lock() {
        if (gatt != null) gatt.disconnect();
    }

    /**
     * Reads the standard battery level characteristic.
     */
    public Single<Integer> getBatteryLevel() {
        return wrapSingle(readCharacteristic(BATTERY_SERVICE_UUID, BATTERY_LEVEL_CHARACTERISTIC_UUID, null, false)
                .flatMap(result -> {
                    if (result.getCode() != BluetoothGatt.GATT_SUCCESS || result.getCharacteristic() == null) {
                        return Single.error(BleError.fromCode(result.getCode()));
                    }
                    Integer level = result.getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    return level != null ? Single.just(level) : Single.error(new BleError.BusyException());
                }));
    }

    /**
     * Reads the signal strength (RSSI, dBm) of the GATT link, connecting first when needed.
     */
    public Single<Integer> getRequestCount() {
        return wrapSingle(manager.connect()
                .andThen(openGatt())
                .andThen(Single.<Integer>create(emitter -> {
                    BluetoothGatt current;
                    synchronized (this) {
                        current = gatt;
                        pendingRssi = emitter;
                    }
                    if (current == null || !current.readRemoteRssi()) {
                        synchronized (this) {
                            if (pendingRssi == emitter) pendingRssi = null;
                        }
                        emitter.onError(BleError.fromCode(BluetoothGatt.GATT_FAILURE));
                    }
                })));
    }

    /**
     * Runs a high-priority operation: low-priority traffic is held back until it ends, and it
     * fails with a TimeoutException when it takes longer than the operation timeout.
     */
    protected Completable wrapCompletable(Completable operation) {
        return operation
                .doOnSubscribe(disposable -> priorityBlocker.block())
                .doFinally(priorityBlocker::unblock)
                .timeout(OPERATION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Runs a low-priority operation under the operation timeout.
     */
    protected <T> Single<T> wrapSingle(Single<T> operation) {
        return operation.timeout(OPERATION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * True while a high-priority operation runs; command is the low-priority one asking, or null.
     */
    protected boolean isLowPriorityBlocked(byte[] command) {
        boolean blocked = priorityBlocker.isBlocked();
        if (blocked && command != null) {
            Log.d("Bluetooth", "Held back: " + new String(command, StandardCharsets.US_ASCII));
        }
        return blocked;
    }

    protected Single<GattResult> writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] data, boolean encrypted) {
        return send(encrypted
                ? BlePacket.createType2(serviceUuid, characteristicUuid, data, false)
                : BlePacket.createType1(serviceUuid, characteristicUuid, data, false));
    }

    /**
     * Reads the characteristic; command is the one whose reply is read (null for plain reads).
     */
    protected Single<GattResult> readCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] command, boolean encrypted) {
        return send(encrypted
                ? BlePacket.createType2(serviceUuid, characteristicUuid, command, true)
                : BlePacket.createType1(serviceUuid, characteristicUuid, command, true));
    }

    private Single<GattResult> send(BlePacket packet) {
        return manager.connect()
                .andThen(Completable.defer(() -> packet.getType() == PACKET_ENCRYPTED
                        ? manager.bond(getDevice())
                        : Completable.complete()))
                .andThen(openGatt())
                .andThen(Single.<GattResult>create(emitter -> perform(packet, emitter)));
    }

    private BluetoothDevice getDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * Completes once the GATT connection is open and its services are discovered.
     */
    private Completable openGatt() {
        return Completable.create(emitter -> {
            boolean connect;
            synchronized (this) {
                if (gatt != null && servicesDiscovered) {
                    emitter.onComplete();
                    return;
                }
                if (connectEmitter != null && !connectEmitter.isDisposed()) {
                    emitter.onError(BleError.fromCode(BluetoothGatt.GATT_FAILURE));
                    return;
                }
                connectEmitter = emitter;
                connect = gatt == null;
            }
            if (connect) {
                Log.d("Bluetooth", "GATT connecting to " + mac);
                BluetoothGatt opened = getDevice().connectGatt(context, false, gattCallback);
                synchronized (this) {
                    // Kept while the connection is pending, so a second caller does not open another.
                    if (gatt == null && connectEmitter == emitter) gatt = opened;
                }
            }
        });
    }

    private void perform(BlePacket packet, SingleEmitter<GattResult> emitter) {
        BluetoothGatt current;
        synchronized (this) {
            current = gatt;
        }
        BluetoothGattService service = current == null ? null : current.getService(packet.getServiceUuid());
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(packet.getCharacteristicUuid());
        if (characteristic == null) {
            Log.w("Bluetooth", "No characteristic " + packet.getCharacteristicUuid() + " on " + mac);
            emitter.onSuccess(new GattResult(BluetoothGatt.GATT_FAILURE));
            return;
        }

        synchronized (this) {
            if (pendingOperation != null && !pendingOperation.isDisposed()) {
                emitter.onSuccess(new GattResult(BluetoothGatt.GATT_FAILURE));
                return;
            }
            pendingOperation = emitter;
        }
        boolean started;
        if (packet.isResponse()) {
            started = current.readCharacteristic(characteristic);
        } else {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            characteristic.setValue(packet.getData());
            started = current.writeCharacteristic(characteristic);
        }
        if (!started) {
            synchronized (this) {
                if (pendingOperation == emitter) pendingOperation = null;
            }
            Log.w("Bluetooth", "GATT operation " + packet.getId() + " not started on " + mac);
            emitter.onSuccess(new GattResult(BluetoothGatt.GATT_FAILURE));
        }
    }

    private void finishOperation(GattResult result) {
        SingleEmitter<GattResult> waiting;
        synchronized (this) {
            waiting = pendingOperation;
            pendingOperation = null;
        }
        if (waiting != null) waiting.onSuccess(result);
    }
}
