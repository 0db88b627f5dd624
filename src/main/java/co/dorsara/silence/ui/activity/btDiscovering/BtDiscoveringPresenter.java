/*
 * Runs the Bluetooth discovery screen. requestPermissions asks for the Bluetooth permissions; once
 * they are granted and bluetoothManager.connect completes, the presenter subscribes to found
 * devices and restarts the scan once a minute. Each newly seen device has its service UUIDs
 * fetched and is then added to the view. Later, connectScooter bonds the chosen device and reports
 * it through the scooter API. The connecting and discovering flags, plus the counter behind
 * discovering, are read and written on the main thread so that a scan does not restart while other
 * work is pending. Every subscription goes into one composite, so dispose ends all of them.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.remote.api.ScooterApi;
import bluetooth.connection.BluetoothConstants;
import bluetooth.connection.BluetoothManager;
import app.permission.PermissionException;
import app.permission.PermissionRequester;

import io.reactivex.Observable;
import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Presenter implementation for {@link BtDiscoveringActivity}
 */
public final class BtDiscoveringPresenter {

    private final BtDiscoveringView view;

    /**
     * Once disposed, this composite disposes anything added to it later, so the presenter cannot
     * restart its streams after dispose.
     */
    private final CompositeDisposable disposables;

    private final PermissionRequester permissionsManager;
    
    private final ScooterApi scooterRepository;
    private final BluetoothManager bluetoothManager;

    /**
     * Holds the devices already passed to connect. Entries are never removed, so each device,
     * compared with equals, is looked up only once for the presenter's lifetime.
     */
    private ArrayList<BluetoothDevice> foundDevices;

    // True while a connection request is in progress,
    // so that a second one is not started meanwhile.
    private boolean connecting;

    // True while the services of a found device are being discovered
    private boolean discovering;

    // Number of service discoveries currently running
    private int discoveringCount;

    public BtDiscoveringPresenter(BtDiscoveringView view,
                                  PermissionRequester permissionsManager,
                                  BluetoothManager bluetoothManager,
                                  ScooterApi scooterRepository) {
        this.view = view;
        this.permissionsManager = permissionsManager;
        this.bluetoothManager = bluetoothManager;
        this.scooterRepository = scooterRepository;
        this.disposables = new CompositeDisposable();

        this.foundDevices = new ArrayList<BluetoothDevice>();
    }

    /**
     * Request the required permissions by the app
     */
    public void requestPermissions() {
        // The loading screen is hidden only when a found device is added while no connection is
        // running, or when connectScooter ends.
        view.showLoading2();
        Disposable disposable = permissionsManager.requestPermissions(
                BluetoothConstants.REQUIRED_PERMISSIONS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action() {
                @Override
                public void run() {
                    observeBluetoothState();
                }

            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    Timber.e(e);
                    // Only a PermissionException changes the view. Any other error is logged and
                    // leaves the screen as it was.
                    if (e instanceof PermissionException) {
                        view.showPermissionsDenied();
                        view.showConnecting();
                    }
                }
            });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Start monitoring if the user has enabled the BT service or not
     */
    private void observeBluetoothState() {
        // Scanning starts only after Bluetooth is reported enabled. Errors here are logged and shown.
        Disposable disposable = bluetoothManager
                .connect()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action() {
                            @Override
                            public void run() {
                                startDiscovery();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Timber.e(throwable);
                                onError();
                            }
                        });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Opens two subscriptions: one that handles found devices and one that ticks every minute to
     * restart the scan. The interval's initial delay is 0, so the first scan starts at once.
     */
    private void startDiscovery() {
        // Subscribe to scanning event
        Disposable discoveryDisposable = bluetoothManager
                .getFoundDevices()
                .filter(AllDevicesFilter.INSTANCE)
                .filter(BluetoothDeviceFilter.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BluetoothDevice>() {
                            @Override
                            public void accept(BluetoothDevice btDevice) {
                                // Skips devices already seen, so repeated scan results for the
                                // same device do not start a second service lookup.
                                if (!foundDevices.contains(btDevice)) {
                                    // Connect to the newly found device
                                    connect(btDevice);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // An error ends the found-devices subscription, and this method
                                // does not subscribe to it again.
                                onError();
                            }
                        }
                );
        DisposableKt.addTo(discoveryDisposable, disposables);

        Disposable timerDisposable = Observable.interval(0L, 1L,
                TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // A restart waits while any service lookup is running. For example, with
                        // discoveringCount at 2, ticks are ignored until both lookups end.
                        // observeConnection also returns early while connecting.
                        if (!discovering) {
                            Log.i("", "START discovery");
                            observeConnection();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onError();
                    }
                });
        DisposableKt.addTo(timerDisposable, disposables);
    }

    /**
     * Stops the current scan and starts a new one
     */
    private void observeConnection() {
        // It is already trying to connect, leave execution
        if (connecting) return;

        // The scan is stopped before it starts again. Nothing is restarted while connectScooter is
        // in progress. Failures here are only logged, and the next tick tries again.
        Disposable disposable = bluetoothManager.disconnect()
                .andThen(bluetoothManager.startDiscovery())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyAction.INSTANCE, ErrorLogger.INSTANCE);
        DisposableKt.addTo(disposable, disposables);
    }

    private void onError() {
        view.showError();
    }

    /**
     * Connects to a BLE device
     */
    private void connect(final BluetoothDevice device) {
        // The device is recorded before its lookup starts, so a failed lookup is not retried for
        // that device.
        foundDevices.add(device);
        // Fetches the device's service UUIDs, and ServicesFunction logs them and emits the device
        // itself.
        Disposable disposable = bluetoothManager
            .fetchDeviceUuids(device, true)
            .flatMap(new ServicesFunction(device))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable d) {
                    // A counter lets lookups overlap. If two devices are found back to back, the
                    // count goes to 2 and discovering stays true until both end.
                    discoveringCount++;
                    discovering = true;
                }
            })
            .doOnTerminate(new Action() {
                @Override
                public void run() {
                    discoveringCount--;
                    // Runs on success or error, not on dispose. The flag clears only when the
                    // count returns to 0.
                    discovering = discoveringCount > 0;
                }
            })
            .subscribe(new Consumer<BluetoothDevice>() {
                @Override
                public void accept(BluetoothDevice btDevice) {
                    // Save the device
                    view.addDevice(btDevice);

                    // Stop the loading
                    if (!connecting) {
                        // While a connection is in progress, connectScooter's own doOnTerminate
                        // hides the loading screen instead.
                        view.hideLoading2();
                    }
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    onError();
                }
            });

        DisposableKt.addTo(disposable, disposables);
    }


    /**
     * Ends every scan, timer, lookup and connection subscription at once. Call it when the screen
     * goes away.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Connect to the device
     *
     * @param bluetoothDevice Bluetooth device to connect to
     */
    public void connectScooter(BluetoothDevice bluetoothDevice) {
        // Avoid multiple requests
        if (connecting) return;
        // Set before subscribing, so a repeated tap or a timer tick sees it immediately. It is
        // cleared only in doOnTerminate below.
        connecting = true;

        // Show the loading screen
        view.showLoading2();

        // Connect to the device, then register it with the scooter repository
        Disposable disposable = bluetoothManager
                .bond(bluetoothDevice)
                .andThen(scooterRepository.reportLocation(
                        "1321312312",
                        "imei-2232131",
                        bluetoothDevice.getAddress(),
                        bluetoothDevice.getName()
                ).subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        // Hide the loading
                        view.hideLoading2();

                        // Cleared after either success or failure, which allows a new
                        // connectScooter call and lets observeConnection restart the scan again.
                        connecting = false;
                    }
                })
                .subscribe(new Action() {
                    // doOnTerminate runs before this, so the loading screen is already hidden and
                    // connecting is already false.
                    @Override
                    public void run() {
                        // Show the connected message
                        view.showConnected();

                        view.showConnecting();
                    }
                    }, new Consumer<Throwable>() {
                    // Failures from both bond and reportLocation end up here, because
                    // reportLocation is subscribed only after bond completes.
                    @Override
                    public void accept(Throwable throwable) {
                        // Show the error message
                        view.showConnectionFailed();
                    }
                });
        DisposableKt.addTo(disposable, disposables);
    }

}
