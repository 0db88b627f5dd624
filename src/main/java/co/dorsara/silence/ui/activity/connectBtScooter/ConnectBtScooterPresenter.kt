package co.dorsara.silence.ui.activity.connectBtScooter

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.util.Log

import co.dorsara.silence.domain.model.Scooter

import app.remote.api.ScooterApi
import bluetooth.connection.BluetoothConstants
import bluetooth.connection.BluetoothManager
import app.ble.CryptoUtil
import app.permission.PermissionException
import app.permission.PermissionRequester

import io.reactivex.Observable
import io.reactivex.Single
import scheduler.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import timber.log.Timber

class ConnectBtScooterPresenter(
    private val view: ConnectBtScooterView,
    private val permissionsManager: PermissionRequester,
    private val bluetoothManager: BluetoothManager,
    private val scooterRepository: ScooterApi
) {

    /**
     * Set when the adapter-state subscription is made and never reset here, so the adapter state
     * is observed at most once per presenter.
     */
    private var isObservingState: Boolean = false
    private var isPairing: Boolean = false
    private var autoConnect: Boolean = false
    private var isScanning: Boolean = false
    /**
     * Must be set by setScooterAndStart before any scan, pairing or paired-device check reads it.
     * Otherwise the lateinit access throws.
     */
    private lateinit var scooter: Scooter

    private val scanDisposables = CompositeDisposable()
    private val lifecycleDisposables = CompositeDisposable()
    private val destroyDisposables = CompositeDisposable()
    private val pairDisposables = CompositeDisposable()

    /**
     * Devices already checked during the current discovery
     */
    private val checkedDevices: ArrayList<BluetoothDevice> = arrayListOf()

    //region actions & errors
    private fun pairDevice(device: BluetoothDevice) {
        isPairing = true

        Timber.tag("ConnectBtPresenter").a("Pairing Device: %s", device.name)
        scanDisposables.d()
        pairDisposables.d()
        view.showDeviceNotFound()

        bluetoothManager.pairDevice(device)
            .r { Timber.tag("ConnectBtPresenter").c("Error Pairing Device") }
            .q { Timber.tag("ConnectBtPresenter").a("Device Paired") }
            .M(30, TimeUnit.SECONDS)
            .c(
                scooterRepository.saveScooter(
                    scooter.id,
                    scooter.imei,
                    device.address,
                    device.name
                )
                        .L(Schedulers.b())
                        .r {
                            Timber.tag("ConnectBtPresenter")
                                .c("Error Saving Device In Shared Preferences")
                        }
                        .q { Timber.tag("ConnectBtPresenter").a("Device Saved In Shared Preferences") }
            )
            .c(
                scooterRepository
                    .connectScooter(scooter.id)
                    .r { Timber.tag("ConnectBtPresenter").c("Error Connecting Device") }
                    .q { Timber.tag("ConnectBtPresenter").a("Device Connected !") }
                    .D()
            )
            .L(Schedulers.b())
            .C(AndroidSchedulers.mainThread())
            .o { isPairing = false }
            .subscribe({
                view.showLocationRequired()
                view.showConnected()
            }, {
                view.showDiscoveryError()
                view.showErrorConnectingScreen()
            })
            .addTo(lifecycleDisposables)
            .addTo(pairDisposables)
            .addTo(destroyDisposables)

    }

    private fun startDiscoveryTimer() {

        // The first tick fires immediately, then one tick per minute.
        Observable.interval(0, 1, TimeUnit.MINUTES)
            .O(Schedulers.b())
            .E(AndroidSchedulers.mainThread())
            .subscribe({
                // Restart discovery every minute unless a device is being checked
                if (!isScanning) {
                    android.util.Log.i("", "START discovery")
                    startDiscovery()
                }
            }, { error ->
                showConnectionError(error)
            }
            )
            .addTo(lifecycleDisposables)
            .addTo(scanDisposables)
            .addTo(destroyDisposables)
    }

    private fun startScan() {
        view.showConnecting()
        scanDisposables.d()
        bluetoothManager
            .onScan()
            .w { CryptoUtil.processDevice(it); matchesScooter(it, scooter) }
            .P(30, TimeUnit.SECONDS)
            .O(Schedulers.b())
            .E(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.tag("ConnectBtPresenter").a("New Device Found: %s", it.name)
                this.connectDevice(it)
            },
                { error ->
                    showConnectionError(error)
                }
            ).apply {
                // Each subscription joins several composites, so disposing any one of them cancels
                // it.
                addTo(lifecycleDisposables)
                addTo(scanDisposables)
                addTo(destroyDisposables)
            }

        startDiscoveryTimer()
    }

    private fun showConnectionState() {

        // autoConnect shows the device list, otherwise the permissions error.
        if (autoConnect) {
            view.showDeviceList()
        } else {
            view.showPermissionsError()
        }
    }

    private fun checkPairedDevices() {
        bluetoothManager.getPairedDevices()
            .w(AndroidSchedulers.mainThread())
            .subscribe({ bondedDevices ->
                bondedDevices.forEach {
                    // Only the first bonded device that matches is paired. Returning from the
                    // subscribe lambda also skips the restartScan below.
                    if (matchesScooter(it, scooter)) {
                        view.showEmptyState()
                        pairDevice(it)
                        return@subscribe
                    }
                }
                //No device found, resume scan
                restartScan()

            }, {

                //Paired devices unavailable, restart scan
                restartScan()
            }).addTo(lifecycleDisposables)
    }

    private fun restartScan() {
        // The adapter-state observer is attached before scanning starts. The guard in
        // observeBluetoothState keeps repeated restarts from subscribing twice.
        observeBluetoothState()
        startScan()
    }

    private fun startDiscovery() {
        // No discovery is started while a pairing is in progress. isPairing goes back to false
        // only in the pairing chain's completion callback.
        if (isPairing) return
        checkedDevices.clear()

        bluetoothManager.onStartDiscovery()
            .D()
            .c(bluetoothManager.onDiscoveryFinished())
            .L(Schedulers.b())
            .C(AndroidSchedulers.mainThread())
            .subscribe {
            }.apply {
                addTo(lifecycleDisposables)
                addTo(scanDisposables)
                addTo(destroyDisposables)
            }
    }

    @SuppressLint("CheckResult")
    private fun checkBluetoothState() {

        bluetoothManager.getState()
            .w(AndroidSchedulers.mainThread())
            .subscribe({

                // Only state 0 continues to the paired-device check. Null or any other value shows
                // progress.
                if (it == null || it != 0) {
                    view.showProgress()
                } else {
                    checkPairedDevices()
                }
            }, {
                view.showErrorConnectingScreen()
            })
            .apply {
                addTo(lifecycleDisposables)
                addTo(destroyDisposables)
            }
    }

    private fun clearDestroyDisposables() {
        destroyDisposables.d()
    }

    private fun connectDevice(device: BluetoothDevice, reconnect: Boolean = true) {
        // Each device is handled once per discovery. BluetoothDevice equality compares addresses,
        // so a repeated scan result for the same address is ignored until startDiscovery clears
        // the list.
        if (checkedDevices.contains(device)) {
            Log.e("ConnectBtPresenter", "Device found but already checked devices.")
            return
        }
        // While this is true, the discovery timer skips its restart, so a device being checked is
        // not interrupted by a new discovery.
        isScanning = true
        checkedDevices.add(device)

        bluetoothManager
            .getBluetoothServices(device, reconnect)
            .flatMap { fetchedProfile ->
                for (thisServiceUUID in fetchedProfile) {
                    Log.w("ConnectBtPresenter", "Service UUID: $thisServiceUUID")
                    Timber.tag("ConnectBtPresenter").a(thisServiceUUID.toString())
                }
                // Services are only logged here. The device itself moves on to pairing.
                Single.just(device)
            }
            .H(30, TimeUnit.SECONDS)
            .G(Schedulers.b())
            .w(AndroidSchedulers.mainThread())
            .i { isScanning = false }
            .subscribe({ bt ->
                pairDevice(bt)
            }, { throwable ->
                showConnectionError(throwable)
            }
            )
            .apply {
                addTo(lifecycleDisposables)
                addTo(scanDisposables)
                addTo(destroyDisposables)
            }
    }

    private fun showConnectionError(throwable: Throwable) {
        // A timeout sends the view back to scanning. Any other error shows the error screen.
        when (throwable) {
            is TimeoutException -> view.showScanning()
            else -> {
                view.showScanError()
                view.showErrorConnectingScreen()
            }
        }
    }

    private fun matchesScooter(device: BluetoothDevice, scooter: Scooter): Boolean {
        // Matches on the last 7 characters of the IMEI, so an IMEI ending in 5643809 matches any
        // device name containing 5643809. A device with no name never matches. An IMEI shorter
        // than 7 characters makes substring throw.
        return (device.name != null && device.name.contains(scooter.imei.substring(scooter.imei.length - 7, scooter.imei.length)))
    }

    private fun observeBluetoothState() {

        // avoid observing multiple times
        if (isObservingState) return
        bluetoothManager
            .observeAdapterState()
            .doOnSubscribe { isObservingState = true }
            .E(AndroidSchedulers.mainThread())
            .subscribe({

                // Only adapter state 1 cancels the subscriptions held in destroyDisposables.
                if (it != null && it == 1) {
                    destroyDisposables.d()
                    view.hideProgress()
                }
            },
                {
                    view.showErrorConnectingScreen()
                }
            ).addTo(lifecycleDisposables)
    }
    // endregion

    // region public actions
    fun watchBluetoothEnabled() {
        bluetoothManager
            .onBluetoothEnabled()
            .L(Schedulers.b())
            .C(AndroidSchedulers.mainThread())
            .subscribe({
                checkPairedDevices()
            }, {
                view.showErrorConnectingScreen()
            })
            .apply {
                addTo(lifecycleDisposables)
                addTo(destroyDisposables)
            }

    }

    fun cancelConnection() {
        clearDestroyDisposables()
        view.showBluetoothDisabled()
    }

    fun retryConnection() {
        clearDestroyDisposables()
        showConnectionState()
    }

    fun setScooterAndStart(scooter: Scooter?, autoConnect: Boolean) {

        // With no scooter, the scooter field stays unset and nothing below runs.
        if (scooter == null) {
            view.showBluetoothDisabled()
            return
        }
        this.scooter = scooter
        this.autoConnect = autoConnect
        showConnectionState()
    }

    fun refreshState() {
        clearDestroyDisposables()
        showConnectionState()
    }
    // endregion

    // region public actions
    fun requestPermissions() {
        val permission = permissionsManager
            .requestPermissions(BluetoothConstants.REQUIRED_PERMISSIONS)
            .C(AndroidSchedulers.mainThread())
            .subscribe({
                checkBluetoothState()
            }, {
                Timber.tag("ConnectBtPresenter").o(it)
                // Only PermissionException reaches the view. Other errors are logged and ignored.
                when (it) {
                    is PermissionException -> view.showPermissionRationale()
                }
            })
        permission.addTo(lifecycleDisposables)
    }
}
