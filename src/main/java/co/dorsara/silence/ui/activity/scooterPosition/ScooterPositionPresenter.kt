/*
 * Drives a map screen that shows one scooter's position next to the user's, and sends ring and
 * light commands to that scooter. loadScooterInfo has to come first: it sets scooter and
 * scooterPosition and asks the view to set up the map, and onMapReady draws the scooter, requests
 * location permission and starts the location streams that feed updateUserPosition. toggleRinging
 * and toggleLight flip local flags inside a 15-second window, call the repository, and send
 * failures through dispatchCommandError to an alert, a fallback lock call or a connectivity error.
 * Subscriptions live in three CompositeDisposables, and dispose() clears two of them.
 */
package co.dorsara.silence.ui.activity.scooterPosition

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentSender
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.domain.model.ScooterAlertType
import co.dorsara.silence.infrastructure.maps.LocationProvider
import co.dorsara.silence.infrastructure.maps.MapDrawer
import co.dorsara.silence.infrastructure.maps.location.exception.LocationUpdatesException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.reactivex.rxkotlin.addTo
import io.reactivex.Single
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import app.remote.api.ScooterApi
import app.remote.api.UserApi
import api.DirectionsApi
import app.ui.util.addUnique
import app.ble.error.BluetoothCommandException
import app.ble.error.BluetoothNotConnectedException
import app.actions.InternetManager
import app.permission.PermissionRequester

class ScooterPositionPresenter(
    private val view: ScooterPositionView,
    private val internetManager: InternetManager,
    private val permissionsManager: PermissionRequester,
    private val userRepository: UserApi,
    private val scooterRepository: ScooterApi,
    private val googleMapsManager: MapDrawer,
    private val locationManager: LocationProvider,
    private val googleMapsServer: DirectionsApi
    ) {

    /**
     * Only loadScooterInfo sets this; any method that reads it before that result arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scooter: Scooter
    /**
     * Set only when the loaded scooter has a lastLocation; onMapReady and updateUserPosition read
     * it and throw if it was never set.
     */
    private lateinit var scooterPosition: LatLng
    /**
     * Null until the first fix, which makes the first update always draw.
     */
    private var lastUserPosition: LatLng? = null
    /**
     * The user's marker, removed and added again on each changed fix.
     */
    private var routeOverlay: Marker? = null
    private var isRinging = false
    private var isLightOn = false
    /**
     * Wall-clock millis of the last ring request; toggleRinging compares it against 15000 ms.
     */
    private var ringStartedAt: Long = 0L
    private var lightStartedAt: Long = 0L
    /**
     * Null until onMapReady; updateUserPosition passes it to the map calls as it is.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Ids with a command in flight: added on subscribe and removed in doFinally, so they also
     * leave on dispose.
     */
    private val ringingScooterIds = ArrayList<String>()
    private val lightingScooterIds = ArrayList<String>()

    /**
     * Filled and emptied only through disposableTransformer.
     */
    private val pendingDisposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds the location, loading, permission, BLE-check and lock subscriptions, plus the
     * stop-path commands; dispose() clears it.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds the start-path commands (stopScooter in toggleRinging, connect in toggleLight), apart
     * from the others; dispose() also clears it.
     */
    private val commandDisposables = io.reactivex.disposables.CompositeDisposable()

    private fun observeLastLocation() {
        // Each fix is drawn and also schedules one extra last-location read 2 s later, with
        // refresh off so nothing further chains.
        val disposable = locationManager.getLocationUpdates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .subscribe(
                        io.reactivex.functions.Consumer<LatLng> {
                            updateUserPosition(it)
                            scheduleLocationUpdate(2L, false)
                        },
                        io.reactivex.functions.Consumer<Throwable> {
                            // Errors of type ApiException go to resolveApiException, and
                            // LocationUpdatesException restarts through the fallback path. Every
                            // error is logged, whatever its type.
                            when (it) {
                                is ApiException -> {
                                    resolveApiException(it)
                                }
                                is LocationUpdatesException -> {
                                    // The failed subscription has already ended, so the fallback
                                    // stream becomes the new source of fixes.
                                    observeLocationWithFallback()
                                }
                            }
                            timber.log.Timber.w(it)
                        })
        disposable.addTo(disposables)
    }

    private fun observeLocationWithFallback() {
        // On error this switches to a one-off last known location, and retry(3) resubscribes the
        // whole chain up to three more times, four attempts in all, before the consumer sees the
        // error.
        val disposable = locationManager.getLocationUpdates()
                .onErrorResumeNext {
                    locationManager.getLastLocation()
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(
                        io.reactivex.functions.Consumer<LatLng> {
                            updateUserPosition(it)
                        },
                        io.reactivex.functions.Consumer<Throwable> {
                            if (it is ApiException) {
                                resolveApiException(it)
                            }
                            timber.log.Timber.w(it)
                        })

        disposable.addTo(disposables)
    }

    private fun scheduleLocationUpdate(delay: Long, refresh: Boolean) {
        // Waits delay seconds, then reads the last known location once. With refresh true it
        // chains exactly one more read 5 s later with refresh off, e.g. (2, true) reads at about 2
        // s and again at about 7 s.
        val disposable = io.reactivex.Completable.timer(delay, TimeUnit.SECONDS)
                .andThen(locationManager.getLastLocation())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .subscribe(
                        io.reactivex.functions.Consumer<LatLng> {
                            updateUserPosition(it)
                            if (refresh) {
                                scheduleLocationUpdate(5L, false)
                            }
                        },
                        io.reactivex.functions.Consumer<Throwable> {
                            if (it is ApiException) {
                                resolveApiException(it)
                            }
                            timber.log.Timber.w(it)
                        })
        disposable.addTo(disposables)
    }

    private fun resolveApiException(it: ApiException) {
        // Only status code 6 goes on: the exception is cast to ResolvableApiException and handed
        // to the view. The callers only log other codes.
        if (it.statusCode == 6) {
            try {
                view.resolveApiException((it) as ResolvableApiException)
            } catch (e: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }
    }

    private fun updateUserPosition(position: LatLng) {
        // The redraw is skipped when latitude and longitude both equal the last fix exactly, so
        // repeated identical fixes change nothing.
        if (lastUserPosition == null || position.latitude != lastUserPosition!!.latitude || position.longitude != lastUserPosition!!.longitude) {
            // The old marker is removed before the new one is added, so at most one user marker is
            // on the map.
            routeOverlay?.remove()
            lastUserPosition = position
            routeOverlay = googleMapsManager.addMarker(
                googleMap,
                position,
                view.getLocationIcon()
            )
            // Fits the camera around both the user and the scooter, using the view's padding.
            googleMapsManager.focusOnRoute(
                googleMap,
                position,
                scooterPosition,
                view.getMapPadding(),
                true
            )
            // toInt truncates the distance in meters, e.g. 123.9 m shows as 123.
            view.showDescription( locationManager.getDistance(
                scooterPosition,
                position,
                LocationProvider.DistanceUnit.METERS
            ).toInt())

        }
    }

    fun showScooterDetails() {
        // Needs scooter already set by loadScooterInfo.
        view.showScooter(scooter)
    }

    fun toggleRinging() {
        // A call within 15000 ms of the last start takes the stop path, and a later call starts
        // again: started at t, a call at t+10 s stops, a call at t+20 s restarts and resets the
        // timestamp. The flag flips before the command runs, so it follows requests, not results.
        if (isRinging && (System.currentTimeMillis() - ringStartedAt) < 15000) {
            isRinging = false
            // The stop path calls startScooter; its doFinally hides the progress and clears the id
            // whether the call completes, fails or is disposed.
            scooterRepository.startScooter(scooter.id)
                .compose(disposableTransformer())
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .doFinally {
                    view.hideWarningProgress()
                    ringingScooterIds.remove(scooter.id)
                }.subscribe(
                    EmptyRingStopAction,
                    io.reactivex.functions.Consumer<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .addTo(disposables)
        } else {
            isRinging = true
            ringStartedAt = System.currentTimeMillis()
            // The start path calls stopScooter and shows the progress on subscribe.
            scooterRepository.stopScooter(scooter.id)
                .compose(disposableTransformer())
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    ringingScooterIds.addUnique(scooter.id)
                    view.showWarningProgress()
                }
                .doAfterTerminate { view.hideWarningProgress() }
                .doFinally {
                    ringingScooterIds.remove(scooter.id)
                }.subscribe(
                    EmptyRingStartAction,
                    io.reactivex.functions.Consumer<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .addTo(commandDisposables)
        }
    }

    private fun dispatchCommandError(
        it: Throwable,
        scooter: Scooter
    ) {
        // Chosen by error type: not connected raises an alert in the view, a command failure goes
        // to sendBluetoothCommand, and any other error first asks userRepository whether BLE is
        // enabled.
        when (it) {
            is BluetoothNotConnectedException -> view.showScooterAlert(
                ScooterAlert(
                    scooter.id,
                    ScooterAlertType.BT_NOT_CONNECTED
                )
            )
            is BluetoothCommandException -> sendBluetoothCommand(scooter)
            else -> {
                userRepository.isBleEnabled()
                    .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                    .subscribe({ has ->
                        if (has) {
                            sendBluetoothCommand(scooter)
                        } else {
                            updateConnectionState()
                        }
                    }, { error ->
                        timber.log.Timber.w(error)
                        updateConnectionState()
                    }).addTo(disposables)
            }
        }
    }

    fun handleAlert(scooterAlert: ScooterAlert) {
        // Only BT_NOT_CONNECTED alerts are intercepted here; every other type goes straight to the
        // view.
        if (scooterAlert.type == ScooterAlertType.BT_NOT_CONNECTED) {
            handleNotConnectedAlert(scooterAlert.scooterId)
        } else {
            view.showAlert(scooterAlert)
        }
    }

    fun handleNotConnectedAlert(scooterId: String) {
        // Opens the Bluetooth connection screen for the presenter's loaded scooter, so scooter
        // must be set.
        view.openConnectBt(scooter)
    }

    private fun updateConnectionState() {
        // !! throws NullPointerException if isOnline returns null. Offline shows the internet
        // error; online shows showGenericError2.
        val connected = internetManager.isOnline()!!
        if (!connected) {
            view.showInternetError()
        } else {
            view.showGenericError2()
        }
    }

    fun startLocationTracking() {
        // Starts the fallback stream directly, skipping the permission request that onMapReady
        // makes.
        observeLocationWithFallback()
    }

    // Keeps each subscription in pendingDisposables until it ends.
    fun disposableTransformer(): io.reactivex.CompletableTransformer {
        // The Disposable caught on subscribe is removed again in doFinally, which runs on
        // completion, error or dispose.
        return io.reactivex.CompletableTransformer { upstream ->
            var disposable: io.reactivex.disposables.Disposable? = null
            upstream
                .doOnSubscribe {
                    disposable = it
                    pendingDisposables.add(it)
                }
                .doFinally {
                    disposable?.let { pendingDisposables.remove(it) }
                }
        }
    }

    @SuppressLint("CheckResult")
    fun loadScooterInfo(scooter: Scooter) {
        // Zipping with a 2-second timer holds the result back until at least 2 s have passed, even
        // when the fetch answers sooner, because zip waits for both sources.
        Single
            .zip(
                Single.timer(2, TimeUnit.SECONDS),
                scooterRepository
                    .getScooterById(scooter.id)
                    .onErrorResumeNext(ScooterFallbackFunction(scooter)),
                ScooterZipFunction
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(scheduler.android.AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<Scooter> {
                    this.scooter = it
                    // The position is taken from the loaded scooter's lastLocation. When that is null,
                    // scooterPosition keeps its previous state, unset on a first load.
                    it.lastLocation?.let { position ->
                        scooterPosition = LatLng(position.latitude.toDouble(), position.longitude.toDouble())
                    }
                    view.hideLoadingMap()
                    view.initMap()
                },
                ScooterInfoErrorLogger)
            .addTo(disposables)
    }

    fun onMapReady(context: Context, map: GoogleMap, color: Int) {
        // Stored first; scooterPosition must already be set, or the addMarker call throws.
        googleMap = map
        view.disableMapControls()
        googleMapsManager.addMarker(
            map,
            scooterPosition,
            color
        )
        googleMapsManager.moveCameraTo(
            map,
            scooterPosition,
            16.0F,
            80.0F,
            false
        )
        // DecimalFormat("0.####") keeps up to four decimals and drops trailing zeros, e.g.
        // 41.387912 becomes 41.3879 and 2.10000 becomes 2.1; the decimal separator follows the
        // default locale.
        view.showFullAddress(
            "${DecimalFormat("0.####").format(scooterPosition.latitude)}, ${DecimalFormat("0.####").format(
                scooterPosition.longitude
            )}"
        )
        // Location streams start only after the permission request succeeds; when tracking is off,
        // the view is asked to open location settings instead, and failures are only logged.
        permissionsManager
            .requestPermissions(LocationProvider.DEFAULTS.locationPermissions)
            .observeOn(scheduler.android.AndroidSchedulers.mainThread())
            .subscribe(
                    {
                        if (locationManager.isTracking()) {
                            observeLastLocation()
                        } else {
                            view.askLocationAccess(locationManager.createSettingsIntent())
                        }
                    },
                    ErrorLoggingConsumer)
            .addTo(disposables)
    }

    private fun sendBluetoothCommand(scooter: Scooter) {
        // Shows the connection error, then fires lockScooter without waiting for it; its success
        // is ignored and only a failure is logged.
        view.showConnectionError()
        scooterRepository
            .lockScooter(scooter.id)
            .subscribe({ }, { error -> timber.log.Timber.w(error) })
            .addTo(disposables)
        timber.log.Timber.tag("ScooterPositionPresntr").w("Error executing bluetooth command")
    }

    fun toggleLight() {
        // Uses the same 15000 ms window as toggleRinging, with its own flag and timestamp.
        if (isLightOn && (System.currentTimeMillis() - lightStartedAt) < 15000) {
            isLightOn = false
            // The stop path calls startScooter; doFinally clears the id and hides the progress on
            // any end, dispose included.
            scooterRepository.startScooter(scooter.id)
                .doFinally {
                    lightingScooterIds.remove(scooter.id)
                    view.hideAlarmProgress()
                }
                .subscribe(
                    EmptyLightStopAction,
                    io.reactivex.functions.Consumer<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .addTo(disposables)
        } else {
            isLightOn = true
            lightStartedAt = System.currentTimeMillis()
            // The start path calls connect, tracked in pendingDisposables and commandDisposables;
            // the progress and id handling follow toggleRinging's start path.
            scooterRepository.connect(scooter.id)
                .compose(disposableTransformer())
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    lightingScooterIds.addUnique(scooter.id)
                    view.showAlarmProgress()
                }
                .doAfterTerminate { view.hideAlarmProgress() }
                .doFinally { lightingScooterIds.remove(scooter.id) }
                .subscribe(
                    EmptyLightStartAction,
                    io.reactivex.functions.Consumer<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .addTo(commandDisposables)
        }
    }

    fun dispose() {
        // stopLocationUpdates is called before the containers are cleared.
        locationManager.stopLocationUpdates()
        // A disposed CompositeDisposable disposes anything added to it later at once, so
        // subscriptions cannot be restarted on this presenter afterwards.
        disposables.dispose()
        commandDisposables.dispose()
    }
}
