/*
 * Drives the reconnect screen through a chain of asynchronous steps. connect shows the device name
 * and requests the Bluetooth permissions, and success calls waitForBluetooth. When
 * bluetoothManager.connect completes, a repeating timer starts, and each tick calls
 * connectToDevice. Every subscription goes into one CompositeDisposable, so onDestroy cancels
 * whatever stage the chain has reached. Permission, connect and discovery results are switched to
 * the Android main thread before they reach the view.
 */
package co.dorsara.silence.ui.activity.btReconnecting;

import bluetooth.connection.BluetoothConstants;
import bluetooth.connection.BluetoothManager;
import app.permission.PermissionException;
import app.permission.PermissionRequester;

import io.reactivex.Observable;
import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class BtReconnectingPresenter {

  private final BtReconnectingView view;

  private final PermissionRequester permissionsManager;

  private final BluetoothManager bluetoothManager;

  /**
   * Set by connect and read on every timer tick; the timer only starts after connect has stored
   * it.
   */
  private String deviceMacAddress;

  private Disposable intervalDisposable;

  /**
   * Latest discovery subscription, kept so the next tick can dispose it before starting another;
   * it also stays in disposables.
   */
  private Disposable connectDisposable;

  /**
   * Owns every subscription this presenter starts; clear disposes them all but leaves the
   * container usable.
   */
  private CompositeDisposable disposables;

  public BtReconnectingPresenter(BtReconnectingView view, PermissionRequester permissionsManager,
      BluetoothManager bluetoothManager) {
    this.view = view;
    this.permissionsManager = permissionsManager;
    this.bluetoothManager = bluetoothManager;
    disposables = new CompositeDisposable();
  }

  public void connect(String macAddress, String deviceName) {
    deviceMacAddress = macAddress;

    view.showDeviceName(deviceName);

    Disposable disposable = permissionsManager.requestPermissions(BluetoothConstants.REQUIRED_PERMISSIONS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> waitForBluetooth(), error -> {
          // A PermissionException shows the rationale first. Any failure, permission-related or
          // not, then also shows the permissions error, and waitForBluetooth is never reached.
          Timber.w(error);
          if (error instanceof PermissionException) {
            view.showPermissionsRationale();
          }
          view.showPermissionsError();
        });

    // Registered so onDestroy can cancel a permission request that is still pending.
    DisposableKt.addTo(disposable, disposables);
  }

  public void onDestroy() {
    disposables.clear();
  }

  private void waitForBluetooth() {
    // The connect work runs on the io scheduler. Only successful completion starts the timer; an
    // error is just logged, so no retries begin and the view is not told.
    Disposable disposable = bluetoothManager.connect()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> startReconnectionTimer(), error -> {
          Timber.w(error);
        });

    DisposableKt.addTo(disposable, disposables);
  }

  /**
   * Initial delay 0 fires the first tick at once, then one every 5 seconds: attempts at 0 s, 5 s,
   * 10 s and so on until disposed. Interval ticks come from RxJava's computation scheduler by
   * default, so connectToDevice runs off the main thread.
   */
  private void startReconnectionTimer() {
    // Retries device discovery every five seconds.
    Disposable disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .subscribe(tick -> connectToDevice(), throwable -> {
          // An error ends the interval stream, so retries stop and the reconnect error is shown.
          view.showReconnectError();
        });

    DisposableKt.addTo(disposable, disposables);
    intervalDisposable = disposable;
  }

  /**
   * Each tick replaces the previous discovery attempt. It calls removeDevice with the stored
   * address and a null second argument. Completion calls onConnected and failure shows the
   * discovery error, both on the main thread. The timer keeps ticking in either case.
   */
  private void connectToDevice() {
    // Cancel a discovery still in progress before starting a new one.
    if (connectDisposable != null) {
      connectDisposable.dispose();
    }

    Disposable disposable = bluetoothManager.removeDevice(deviceMacAddress, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> view.onConnected(), error -> {
          view.showDiscoveryError();
        });

    // A disposed subscription stays in the composite until clear; connectDisposable then points at
    // the newest one.
    DisposableKt.addTo(disposable, disposables);
    connectDisposable = disposable;
  }

}
