/*
 * Drives pairing and connecting the phone to one scooter over Bluetooth, telling the view about
 * each stage. After permissions are granted and the Bluetooth state allows it, bonded devices are
 * searched for a name containing the last seven characters of the scooter's IMEI. If none matches,
 * a scan and a discovery restart every minute look for one. A matching device has its service
 * UUIDs fetched, is bonded, has its location reported through ScooterApi and is then connected.
 * Every subscription goes into lifecycleDisposables and also into narrower composites, so scan,
 * pairing or cancellable work can be cleared on its own. The scooter must be set before any scan
 * or pairing step runs.
 */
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
     * Set when the bond-state stream is subscribed, so observeBluetoothState subscribes only once;
     * nothing here resets it.
     */
    private var isObservingState: Boolean = false
    /**
     * True from the start of pairDevice until its chain terminates; startDiscovery does nothing
     * while it is set.
     */
    private var isPairing: Boolean = false
    private var autoConnect: Boolean = false
    /**
     * True while a found device's UUIDs are being fetched; the discovery timer skips its tick
     * while it is set.
     */
    private var isScanning: Boolean = false
    private lateinit var scooter: Scooter

    /**
     * startScan and pairDevice clear this set. cancelConnection, retryConnection, refreshState and
     * a bond-state value of 1 clear destroyDisposables. dispose ends lifecycleDisposables.
     */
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
        // Set before the scan is cleared, so a discovery tick that is already queued cannot
        // restart discovery during bonding.
        isPairing = true

        Timber.tag("ConnectBtPresenter").d("Pairing Device: %s", device.name)
        // Stops the found-devices stream, the discovery timer and any UUID fetch, so no second
        // device is checked while this one bonds; clearing pairDisposables drops an earlier
        // pairing chain.
        scanDisposables.clear()
        pairDisposables.clear()
        view.showDeviceNotFound()

        // The 30 s timeout covers only the bond step. A reportLocation failure fails the whole
        // chain, while a connect failure is swallowed by onErrorComplete and still ends in the
        // success branch.
        bluetoothManager.bond(device)
            .doOnError { Timber.tag("ConnectBtPresenter").e("Error Pairing Device") }
            .doOnComplete { Timber.tag("ConnectBtPresenter").d("Device Paired") }
            .timeout(30, TimeUnit.SECONDS)
            .andThen(
                scooterRepository.reportLocation(
                    scooter.id,
                    scooter.imei,
                    device.address,
                    device.name
                )
                        .subscribeOn(Schedulers.io())
                        .doOnError {
                            Timber.tag("ConnectBtPresenter")
                                .e("Error Saving Device In Shared Preferences")
                        }
                        .doOnComplete { Timber.tag("ConnectBtPresenter").d("Device Saved In Shared Preferences") }
            )
            .andThen(
                scooterRepository
                    .connect(scooter.id)
                    .doOnError { Timber.tag("ConnectBtPresenter").e("Error Connecting Device") }
                    .doOnComplete { Timber.tag("ConnectBtPresenter").d("Device Connected !") }
                    .onErrorComplete()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { isPairing = false }
            .subscribe({
                view.showLocationRequired()
                view.showConnected()
            }, {
                // Reached when the bond fails or times out, or when reportLocation fails.
                view.showDiscoveryError()
                view.showErrorConnectingScreen()
            })
            .addTo(lifecycleDisposables)
            .addTo(pairDisposables)
            .addTo(destroyDisposables)

    }

    private fun startDiscoveryTimer() {

        // The initial delay of 0 makes the first tick start discovery at once; ticks run on the
        // main thread, the same thread that clears isScanning.
        Observable.interval(0, 1, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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

    /**
     * Clearing scanDisposables first disposes the previous scan and timer, so repeated calls never
     * leave two scans running.
     */
    private fun startScan() {
        view.showConnecting()
        scanDisposables.clear()
        // CryptoUtil.inspect runs for every found device but its result is ignored; only
        // matchesScooter decides. The timeout errors if 30 s pass without a matching device, and
        // showConnectionError turns that into the scanning view.
        bluetoothManager
            .getFoundDevices()
            .filter { CryptoUtil.inspect(it); matchesScooter(it, scooter) }
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.tag("ConnectBtPresenter").d("New Device Found: %s", it.name)
                this.connectDevice(it)
            },
                { error ->
                    showConnectionError(error)
                }
            ).apply {
                addTo(lifecycleDisposables)
                addTo(scanDisposables)
                addTo(destroyDisposables)
            }

        startDiscoveryTimer()
    }

    private fun showConnectionState() {

        // autoConnect is stored only by setScooterAndStart, so this choice depends on the last
        // value passed there.
        if (autoConnect) {
            view.showDeviceList()
        } else {
            view.showPermissionsError()
        }
    }

    private fun checkPairedDevices() {
        // The first matching bonded device starts pairing, and return@subscribe skips restartScan;
        // no match or an error falls through to a fresh scan.
        bluetoothManager.getBondedDevices2()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bondedDevices ->
                bondedDevices.forEach {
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
        // The bond-state observer is started before scanning so that a bond-state value of 1 can
        // stop the scan work.
        observeBluetoothState()
        startScan()
    }

    private fun startDiscovery() {
        if (isPairing) return
        // Emptying the list each cycle lets devices skipped in the previous round be checked
        // again.
        checkedDevices.clear()

        // A failure to start discovery is swallowed, so the chain still waits for the
        // discovery-finished signal.
        bluetoothManager.startDiscovery()
            .onErrorComplete()
            .andThen(bluetoothManager.onDiscoveryFinished())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }.apply {
                addTo(lifecycleDisposables)
                addTo(scanDisposables)
                addTo(destroyDisposables)
            }
    }

    @SuppressLint("CheckResult")
    private fun checkBluetoothState() {

        bluetoothManager.getBluetoothState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Only a value of 0 moves on to the bonded-device check; null or any other value
                // just shows progress.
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
        destroyDisposables.clear()
    }

    private fun connectDevice(device: BluetoothDevice, reconnect: Boolean = true) {
        // Each device is checked at most once per discovery cycle; repeated reports of it are
        // ignored until startDiscovery empties the list.
        if (checkedDevices.contains(device)) {
            Log.e("ConnectBtPresenter", "Device found but already checked devices.")
            return
        }
        isScanning = true
        checkedDevices.add(device)

        // The UUIDs are only logged, then the same device is passed on to pairDevice; doFinally
        // resets isScanning on success, on error and on disposal.
        bluetoothManager
            .fetchDeviceUuids(device, reconnect)
            .flatMap { fetchedProfile ->
                for (thisServiceUUID in fetchedProfile) {
                    Log.w("ConnectBtPresenter", "Service UUID: $thisServiceUUID")
                    Timber.tag("ConnectBtPresenter").d(thisServiceUUID.toString())
                }
                Single.just(device)
            }
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isScanning = false }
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
        // A timeout means "keep looking" and returns the view to scanning; any other error shows
        // the error screens.
        when (throwable) {
            is TimeoutException -> view.showScanning()
            else -> {
                view.showScanError()
                view.showErrorConnectingScreen()
            }
        }
    }

    private fun matchesScooter(device: BluetoothDevice, scooter: Scooter): Boolean {
        // For an IMEI "123456789012345" the tail is "9012345", so a device named "SC-9012345"
        // matches; a device with a null name never matches.
        return (device.name != null && device.name.contains(scooter.imei.substring(scooter.imei.length - 7, scooter.imei.length)))
    }

    private fun observeBluetoothState() {

        // avoid observing multiple times
        if (isObservingState) return
        bluetoothManager
            .getBondStateSubject()
            .doOnSubscribe { isObservingState = true }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                if (it != null && it == 1) {
                    // Clears every scan, discovery, UUID and pairing subscription, including the
                    // pairing chain.
                    destroyDisposables.clear()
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
            .connect()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Once the Bluetooth connection succeeds, the bonded-device check runs, skipping
                // both the permission request and the state check.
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
        // Only destroyDisposables is cleared, so the bond-state observer and the bonded-device
        // check, which are only in lifecycleDisposables, keep running.
        clearDestroyDisposables()
        view.showBluetoothDisabled()
    }

    fun retryConnection() {
        clearDestroyDisposables()
        showConnectionState()
    }

    fun setScooterAndStart(scooter: Scooter?, autoConnect: Boolean) {

        // With no scooter, nothing is stored and no scan can start, because scooter stays
        // uninitialised.
        if (scooter == null) {
            view.showBluetoothDisabled()
            return
        }
        this.scooter = scooter
        this.autoConnect = autoConnect
        showConnectionState()
    }

    /**
     * Every subscription is in this composite, so disposing it stops all work. Any later addTo on
     * it is disposed at once, so the presenter cannot be reused after this.
     */
    fun dispose() = lifecycleDisposables.dispose()

    fun refreshState() {
        clearDestroyDisposables()
        showConnectionState()
    }
    // endregion

    // region public actions
    fun requestPermissions() {
        val permission = permissionsManager
            .requestPermissions(BluetoothConstants.REQUIRED_PERMISSIONS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkBluetoothState()
            }, {
                Timber.tag("ConnectBtPresenter").w(it)
                // Only a PermissionException shows the rationale; other errors are only logged and
                // the flow stops.
                when (it) {
                    is PermissionException -> view.showPermissionRationale()
                }
            })
        permission.addTo(lifecycleDisposables)
    }
}
