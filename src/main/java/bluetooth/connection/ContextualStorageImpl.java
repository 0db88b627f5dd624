/*
 * Turns Android Bluetooth adapter calls and system broadcasts into RxJava streams. Each
 * BroadcastReceiver pushes what it hears into its own subject. The public methods register the
 * matching receiver, start an adapter action (enable, discovery, bonding, SDP fetch), wait for the
 * first relevant value on that subject, and unregister afterwards where they arrange it. The
 * Boolean flags record which receivers are registered. bond() and bondStateReceiver share
 * bondAddress, bondSubject and bondRetries, so bonding runs one device at a time.
 */
package bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.util.Log;
import android.util.Pair;

import bluetooth.connection.errors.exceptions.BluetoothUnavailableException;
import bluetooth.connection.errors.exceptions.BondFailedException;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ContextualStorageImpl implements BluetoothManager {
    private Context context;

    /**
     * PublishSubject replays nothing, so only subscribers present when a broadcast arrives see
     * that state; connect() depends on being subscribed before the adapter reports STATE_ON.
     */
    private PublishSubject<Integer> stateSubject = PublishSubject.create();

    private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields BluetoothAdapter.ERROR, which matches neither case below
                // and emits nothing.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                // Only the two settled states emit, as 1 for off and 0 for on, the same encoding
                // getBluetoothState returns; STATE_TURNING_ON and STATE_TURNING_OFF are dropped.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF: {
                        stateSubject.onNext(1);
                        break;
                    }
                    case BluetoothAdapter.STATE_ON: {
                        stateSubject.onNext(0);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Devices found before a subscriber attaches are lost, which is why removeDevice subscribes to
     * getFoundDevices before starting discovery.
     */
    private PublishSubject<BluetoothDevice> deviceSubject = PublishSubject.create();

    private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {

                final BluetoothDevice deviceFound = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                deviceSubject.onNext(deviceFound);
            }
        }
    };
    /**
     * The registration flags let the unregister methods skip receivers that are not registered,
     * since Context.unregisterReceiver throws IllegalArgumentException for an unknown receiver.
     */
    private Boolean deviceReceiverRegistered = false;

    private PublishSubject<Pair<BluetoothDevice, Integer>> rssiSubject = PublishSubject.create();

    private final BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                // Get the RSSI extra from the intent.
                final Integer rssi = (int) intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                final BluetoothDevice deviceFound = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                rssiSubject.onNext(new Pair<>(deviceFound, rssi));
            }
        }
    };
    private Boolean rssiReceiverRegistered = false;

    /**
     * BehaviorSubject holds its latest value, so after the first finished discovery every new
     * subscriber gets true at once; onDiscoveryFinished skips that held value.
     */
    private BehaviorSubject<Boolean> discoverySubject = BehaviorSubject.create();

    private final BroadcastReceiver discoveryFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                discoverySubject.onNext(true);
            }
        }
    };
    private Boolean discoveryFinishedRegistered = false;

    /**
     * Address of the device the current bond() call targets; failure broadcasts for other devices
     * are ignored.
     */
    private String bondAddress;
    private BehaviorSubject<BluetoothDevice> bondSubject;
    /**
     * Retry budget for createBond, reset to 10 each time a bond() completable is subscribed.
     */
    private static int bondRetries;

    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {

                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                // BONDING is intermediate; only BONDED or a non-bonded result (such as BOND_NONE)
                // causes action.
                if (bondState == BluetoothDevice.BOND_BONDING) return;

                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (bondState == BluetoothDevice.BOND_BONDED) {
                    // Every bonded device is pushed here; bond() filters by address, so bonding of
                    // other devices does not complete it.
                    bondSubject.onNext(device);
                } else {
                    // Events for a device other than the one bond() asked for are ignored.
                    if (device != null && !device.getAddress().equals(bondAddress)) return;

                    // Each failure retries while the budget lasts: from 10, ten failures lead to
                    // ten more createBond calls, and the eleventh failure, when bondRetries is 0,
                    // errors the subject. A null device skips retrying and errors at once.
                    if (bondRetries > 0 && device != null) {
                        bondRetries--;

                        device.createBond();
                    } else {
                        // onError terminates this subject, so bond() has to create a new one for
                        // each call.
                        bondSubject.onError(new BondFailedException());
                    }
                }
            }
        }
    };
    private Boolean bondReceiverRegistered = false;

    /**
     * Holds the last address and UUID list; a new subscriber first gets that held pair, so a
     * request for the device answered last can complete with the earlier list.
     */
    private BehaviorSubject<Pair<String, List<UUID>>> uuidSubject = BehaviorSubject.create();

    private final BroadcastReceiver uuidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_UUID.equals(intent.getAction())) {

                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final Parcelable[] uuidExtras = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);

                List<UUID> uuids = new ArrayList<>();

                // A broadcast without UUIDs gives an empty list, not an error.
                if (uuidExtras != null) {
                    for (Parcelable uuidExtra : uuidExtras) {
                        // Each EXTRA_UUID entry is a ParcelUuid, whose toString is the standard
                        // UUID text that UUID.fromString parses.
                        uuids.add(UUID.fromString(uuidExtra.toString()));
                    }
                }

                uuidSubject.onNext(new Pair<>(device.getAddress(), uuids));
            }
        }
    };
    private Boolean uuidReceiverRegistered = false;

    /**
     * The adapter state receiver is registered here, so stateSubject is live before any connect()
     * call; stop() leaves this receiver registered.
     */
    public ContextualStorageImpl(Context context) {
        this.context = context;

        registerAdapterStateReceiver();
    }

    /**
     * All adapter access goes through this method, so a subclass can substitute the adapter;
     * getDefaultAdapter returns null on hardware without Bluetooth.
     */
    protected BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public io.reactivex.Completable connect() {
        Log.d("Bluetooth", "Checking BLE connection");

        // The callable reports whether enabling was requested: true means the completable must
        // wait for the adapter to turn on, false means it is already on.
        return Single
                .fromCallable(() -> {
                    BluetoothAdapter adapter = getBluetoothAdapter();

                    if (adapter == null) {
                        Log.e("Bluetooth", "Turn ON BLE Error");
                        throw new BluetoothUnavailableException();
                    }

                    if (!adapter.isEnabled()) {
                        Log.w("Bluetooth", "Turn ON BLE");
                        // enable() only starts the switch-on, so completion must wait for the
                        // STATE_ON broadcast below.
                        adapter.enable();

                        return true;
                    }
                    return false;
                })
                .flatMapCompletable(connected -> {
                    if (connected) {
                        Log.w("Bluetooth", "BLE connection wait for connection");
                        // Completes on the first 0 (STATE_ON) after subscription; any 1
                        // (STATE_OFF) in between is skipped.
                        return stateSubject
                                .filter(state -> state == 0) //STATE_ON
                                .firstOrError()
                                .ignoreElement();
                    }
                    Log.i("Bluetooth", "BLE connection OK");
                    return io.reactivex.Completable.complete();
                });
    }

    @Override
    public Single<Integer> getBluetoothState() {
        return Single
                .fromCallable(() -> {
                    BluetoothAdapter adapter = getBluetoothAdapter();

                    if (adapter == null) {
                        throw new BluetoothUnavailableException();
                    }

                    // Uses the same 1 off, 0 on encoding that adapterStateReceiver pushes into
                    // stateSubject.
                    return !adapter.isEnabled() ? 1 : 0; //disconnected : connected
                });
    }

    @Override
    public io.reactivex.Completable disconnect() {
        return io.reactivex.Completable
                .fromAction(() -> {
                    // Only discovery and the found-device receiver are touched; the bond, UUID,
                    // RSSI and finish receivers stay as they are.
                    getBluetoothAdapter().cancelDiscovery();
                    unregisterDeviceReceiver();
                });
    }

    @Override
    public Single<List<BluetoothDevice>> getBondedDevices2() {
        return Single
                .fromCallable(() -> new ArrayList<>(getBondedDevicesSet()));
    }

    @Override
    public Observable<BluetoothDevice> getFoundDevices() {
        return deviceSubject;
    }

    @Override
    public Single<Integer> getRssi(String deviceAddress) {
        // doOnSubscribe starts discovery and registers the RSSI receiver when the whole chain is
        // subscribed, before connect() finishes. The result is the RSSI from the first
        // ACTION_FOUND for the given address. doFinally then cancels discovery and unregisters the
        // RSSI receiver on success, error or disposal.
        return connect()
                .andThen(rssiSubject
                        .doOnNext(pair -> Log.d("Bluetooth", "New Device Detected: " + pair.first.getAddress() + " - RSSI Detected" + pair.second.toString()))
                        .filter(pair -> pair.first != null && pair.first.getAddress().equals(deviceAddress))
                        .map(pair -> pair.second)
                        .firstOrError())
                .doOnSubscribe(hookDisposable -> startRssiScanCompletable()
                        .subscribe())
                .doFinally(() -> stopDiscoveryCompletable()
                        .subscribe());
    }

    @Override
    public Single<Boolean> isBonded(String deviceAddress) {
        return Single
                .fromCallable(() -> hasBondedDevice(deviceAddress));
    }

    @Override
    public io.reactivex.Completable removeDevice(String address, String deviceName) {
        // After clearing discovery, mergeArray subscribes to found devices first and then starts
        // discovery, so no found broadcast is missed. The merged completable ends when the first
        // matching device is bonded, or fails if bonding fails. doFinally then blocks until
        // disconnect() has run.
        return disconnect()
                .andThen(io.reactivex.Completable.mergeArray(
                        getFoundDevices()
                                .filter(device -> {
                                    // A device matches if its address equals a non-null address or
                                    // its name equals a non-null deviceName; with both null
                                    // nothing matches.
                                    return (address != null && device.getAddress() != null && device.getAddress().equals(address)) || (deviceName != null && device.getName() != null && device.getName().equals(deviceName));
                                })
                                .firstOrError()
                                .flatMapCompletable(device -> bond(device)),
                        startDiscovery()))
                .doFinally(() -> disconnect().blockingAwait());
    }

    @Override
    public io.reactivex.Completable startDiscovery() {
        return io.reactivex.Completable.fromAction(() -> {
            BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
            // Discovery is started only when it is not already running, but the found-device
            // receiver is registered on every call.
            if (!bluetoothAdapter.isDiscovering()) bluetoothAdapter.startDiscovery();

            registerDeviceReceiver();
        });
    }

    /**
     * defer checks hasValue at subscription time: skip(1) discards the held true from an earlier
     * discovery, so the completable waits for the next ACTION_DISCOVERY_FINISHED broadcast; the
     * receiver is unregistered after it terminates.
     */
    @Override
    public io.reactivex.Completable onDiscoveryFinished() {
        // Unlike stopDiscoveryChain, discovery is left running: this only waits for its end.
        return io.reactivex.Completable.fromAction(() -> registerDiscoveryFinishedReceiver())
                .andThen(io.reactivex.Completable.defer(() -> discoverySubject.skip(discoverySubject.hasValue() ? 1 : 0).firstOrError().ignoreElement()))
                .doAfterTerminate(() -> unregisterDiscoveryFinishedReceiver());
    }

    @Override
    public Single<List<UUID>> fetchDeviceUuids(BluetoothDevice device, boolean updatedData) {
        // The UUID receiver is registered before fetchUuidsWithSdp so the ACTION_UUID reply cannot
        // arrive unheard; the result is the first list whose address equals this device's.
        return stopDiscoveryChain()
                .andThen(io.reactivex.Completable.fromAction(() -> {
                    registerUuidReceiver();

                    device.fetchUuidsWithSdp();
                }))
                .andThen(uuidSubject.filter(pair -> device.getAddress().equals(pair.first))
                        .firstOrError()
                        .flatMap(pair -> {
                            // With updatedData, discovery is restarted before the list is emitted,
                            // because stopDiscoveryChain cancelled it.
                            if (updatedData) return startDiscovery().andThen(Single.just(pair.second));
                            return Single.just(pair.second);
                        }));
    }

    @Override
    public io.reactivex.Completable bond(BluetoothDevice device) {

        // An already bonded device completes at once, without registering a receiver or calling
        // createBond.
        if (findBondedDevice(device.getAddress()) != null) return io.reactivex.Completable.complete();

        // Replaces the shared subject, so bondStateReceiver reports to the newest bond() call; an
        // earlier call still waiting keeps listening on the old subject.
        bondSubject = BehaviorSubject.create();

        return bondSubject
                .filter(bonding -> bonding.getAddress().equals(device.getAddress()))
                .firstOrError()
                .flatMapCompletable(bonding -> io.reactivex.Completable.complete())
                .doOnSubscribe(hookDisposable -> {
                    // State is set at subscription rather than at call time, so building the
                    // completable without subscribing leaves the current bond attempt's state
                    // untouched.
                    bondRetries = 10;
                    bondAddress = device.getAddress();
                    // The receiver is registered before createBond so the first state broadcast is
                    // not missed; it stays registered until stop().
                    registerBondReceiver();
                    device.createBond();
                });
    }

    @Override
    public Observable<Integer> getBondStateSubject() {
        // Returns the adapter on/off stream (0 on, 1 off) fed by adapterStateReceiver, not bond
        // states.
        return stateSubject;
    }

    /**
     * Cleans all the resources used to perform the scanning
     */
    @Override
    public void stop() {
        // The null check lets cleanup run on hardware without an adapter.
        if (getBluetoothAdapter() != null) getBluetoothAdapter().cancelDiscovery();
        unregisterDeviceReceiver();
        unregisterBondReceiver();
        unregisterDiscoveryFinishedReceiver();
        unregisterUuidReceiver();
    }

    private void registerRssiReceiver() {
        synchronized (rssiReceiverRegistered) {
            IntentFilter statusFilter = (new IntentFilter(BluetoothDevice.ACTION_FOUND));

            context.registerReceiver(rssiReceiver, statusFilter);

            rssiReceiverRegistered = true;
        }
    }

    private void registerDeviceReceiver() {
        synchronized (deviceReceiverRegistered) {
            IntentFilter statusFilter = (new IntentFilter(BluetoothDevice.ACTION_FOUND));

            context.registerReceiver(deviceFoundReceiver, statusFilter);

            deviceReceiverRegistered = true;
        }
    }

    private void registerBondReceiver() {
        synchronized (bondReceiverRegistered) {

            // The flag check means repeated bond() calls register the receiver only once.
            if (!bondReceiverRegistered) {
                IntentFilter statusFilter = (new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));

                context.registerReceiver(bondStateReceiver, statusFilter);

                bondReceiverRegistered = true;
            }
        }
    }

    private void registerUuidReceiver() {
        synchronized (uuidReceiverRegistered) {

            if (!uuidReceiverRegistered) {
                IntentFilter statusFilter = (new IntentFilter(BluetoothDevice.ACTION_UUID));

                context.registerReceiver(uuidReceiver, statusFilter);

                uuidReceiverRegistered = true;
            }
        }
    }

    private void registerDiscoveryFinishedReceiver() {
        synchronized (discoveryFinishedRegistered) {

            IntentFilter statusFilter = (new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

            context.registerReceiver(discoveryFinishedReceiver, statusFilter);

            discoveryFinishedRegistered = true;
        }
    }

    /**
     * Called only from the constructor, so it has no flag.
     */
    private void registerAdapterStateReceiver() {
        IntentFilter statusFilter = (new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        context.registerReceiver(adapterStateReceiver, statusFilter);
    }

    private void unregisterDeviceReceiver() {
        synchronized (deviceReceiverRegistered) {

            if (deviceReceiverRegistered) {
                context.unregisterReceiver(deviceFoundReceiver);
                deviceReceiverRegistered = false;
            }
        }
    }

    private void unregisterRssiReceiver() {
        synchronized (rssiReceiverRegistered) {

            if (rssiReceiverRegistered) {
                context.unregisterReceiver(rssiReceiver);
                rssiReceiverRegistered = false;
            }
        }
    }

    private void unregisterUuidReceiver() {
        synchronized (uuidReceiverRegistered) {

            if (uuidReceiverRegistered) {
                context.unregisterReceiver(uuidReceiver);
                uuidReceiverRegistered = false;
            }
        }
    }

    private void unregisterBondReceiver() {
        synchronized (bondReceiverRegistered) {

            if (bondReceiverRegistered) {
                context.unregisterReceiver(bondStateReceiver);
                bondReceiverRegistered = false;
            }
        }
    }

    private void unregisterDiscoveryFinishedReceiver() {
        synchronized (discoveryFinishedRegistered) {

            if (discoveryFinishedRegistered) {
                context.unregisterReceiver(discoveryFinishedReceiver);
                discoveryFinishedRegistered = false;
            }
        }
    }

    private Set<BluetoothDevice> getBondedDevicesSet() {
        return getBluetoothAdapter().getBondedDevices();
    }

    private io.reactivex.Completable startRssiScanCompletable() {
        return io.reactivex.Completable.fromAction(() -> {
            if (!getBluetoothAdapter().isDiscovering()) {
                getBluetoothAdapter().startDiscovery();
            }
            registerRssiReceiver();
        });
    }

    /**
     * Linear scan of the bonded set; null when no address matches, including when the set is
     * empty.
     */
    private BluetoothDevice findBondedDevice(String deviceAddress) {
        for (BluetoothDevice bondedDevice : getBondedDevicesSet()) {
            if (bondedDevice.getAddress().equals(deviceAddress)) return bondedDevice;
        }

        return null;
    }

    private boolean hasBondedDevice(String deviceAddress) {
        return findBondedDevice(deviceAddress) != null;
    }

    private io.reactivex.Completable stopDiscoveryCompletable() {
        return io.reactivex.Completable.fromAction(() -> {
            getBluetoothAdapter().cancelDiscovery();
            unregisterRssiReceiver();
        });
    }

    /**
     * The finish receiver is registered before cancelDiscovery so the resulting
     * ACTION_DISCOVERY_FINISHED broadcast reaches discoverySubject. When discovery was not
     * running, the completable completes immediately. Either way, the found-device and finish
     * receivers are unregistered after it terminates.
     */
    public io.reactivex.Completable stopDiscoveryChain() {
        return Single
                .fromCallable(() -> {
                    registerDiscoveryFinishedReceiver();
                    boolean discovering = getBluetoothAdapter().isDiscovering();
                    getBluetoothAdapter().cancelDiscovery();
                    return discovering;
                })
                .flatMapCompletable(discovering -> discovering ? discoverySubject.firstOrError().ignoreElement() : io.reactivex.Completable.complete())
                .doAfterTerminate(() -> {
                    unregisterDeviceReceiver();
                    unregisterDiscoveryFinishedReceiver();
                });
    }
}
