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
import com.google.android.gms.common.api.b
import com.google.android.gms.common.api.j_2
import com.google.android.gms.maps.c
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.e_2
import i.a.g0.a
import i.a.t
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

/**
 * Drives the scooter position screen for one scooter. Ring and light each toggle on a 15-second
 * window, and location fixes redraw the user's marker and route.
 */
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
     * Both are set in loadScooterInfo. showScooterDetails, the toggles and onMapReady throw
     * UninitializedPropertyAccessException if called first.
     */
    private lateinit var scooter: Scooter
    private lateinit var scooterPosition: LatLng
    /**
     * Stays null until the first fix. Later fixes with identical coordinates are skipped against
     * it.
     */
    private var lastUserPosition: LatLng? = null
    private var routeOverlay: e_2? = null
    private var isRinging = false
    private var isLightOn = false
    /**
     * Epoch milliseconds of the last start tap. A tap less than 15000 ms later counts as a stop.
     */
    private var ringStartedAt: Long = 0L
    private var lightStartedAt: Long = 0L
    private var googleMap: c? = null

    /**
     * An id is added in the t block and removed in the p block. addUnique keeps at most one entry
     * per id.
     */
    private val ringingScooterIds = ArrayList<String>()
    private val lightingScooterIds = ArrayList<String>()

    /**
     * dispose() clears disposables and commandDisposables but never pendingDisposables.
     */
    private val pendingDisposables = i.a.a0.a()
    private val disposables = i.a.a0.a()
    private val commandDisposables = i.a.a0.a()

    private fun observeLastLocation() {
        // Every update also queues one extra last-location read 2 s later, each adding another
        // subscription to disposables.
        val disposable = locationManager.getLocationUpdates()
                .G(i.a.h0.a.b())
                .w(i.a.z.b.a.a())
                .E(
                        i.a.c0.e_2<LatLng> {
                            updateUserPosition(it)
                            scheduleLocationUpdate(2L, false)
                        },
                        i.a.c0.e_2<Throwable> {
                            // Errors of type b go to resolveApiException, and
                            // LocationUpdatesException restarts through the fallback path. Every
                            // error is logged, whatever its type.
                            when (it) {
                                is b -> {
                                    resolveApiException(it)
                                }
                                is LocationUpdatesException -> {
                                    observeLocationWithFallback()
                                }
                            }
                            s.a.a.j(it)
                        })
        disposable.a(disposables)
    }

    private fun observeLocationWithFallback() {
        val disposable = locationManager.getLocationUpdates()
                .y {
                    locationManager.getLastLocation()
                }
                .G(i.a.h0.a.b())
                .w(i.a.z.b.a.a())
                .B(3)
                .E(
                        i.a.c0.e_2<LatLng> {
                            updateUserPosition(it)
                        },
                        i.a.c0.e_2<Throwable> {
                            if (it is b) {
                                resolveApiException(it)
                            }
                            s.a.a.j(it)
                        })

        disposable.a(disposables)
    }

    /**
     * Reads the last location once after delay seconds. With refresh true, one follow-up runs 5 s
     * later with refresh false, so there are at most two reads per call.
     */
    private fun scheduleLocationUpdate(delay: Long, refresh: Boolean) {
        val disposable = i.a.b.O(delay, TimeUnit.SECONDS)
                .e(locationManager.getLastLocation())
                .G(i.a.h0.a.b())
                .w(i.a.z.b.a.a())
                .E(
                        i.a.c0.e_2<LatLng> {
                            updateUserPosition(it)
                            if (refresh) {
                                scheduleLocationUpdate(5L, false)
                            }
                        },
                        i.a.c0.e_2<Throwable> {
                            if (it is b) {
                                resolveApiException(it)
                            }
                            s.a.a.j(it)
                        })
        disposable.a(disposables)
    }

    private fun resolveApiException(it: b) {
        // Only status 6 is passed to the view. Other codes are just logged by the caller.
        if (it.b() == 6) {
            try {
                view.startResolution((it) as j_2)
            } catch (e: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }
    }

    private fun updateUserPosition(position: LatLng) {
        // Repeated reads often return the same fix, so the map and distance are redrawn only when
        // a coordinate field changes.
        if (lastUserPosition == null || position.b != lastUserPosition!!.b || position.g != lastUserPosition!!.g) {
            routeOverlay?.a()
            lastUserPosition = position
            routeOverlay = googleMapsManager.addMarker(
                googleMap,
                position,
                view.getMarkerColor()
            )
            googleMapsManager.focusOnRoute(
                googleMap,
                position,
                scooterPosition,
                view.getRouteColor(),
                true
            )
            // toInt drops the fraction, so 12.9 m shows as 12.
            view.showDistance( locationManager.getDistance(
                scooterPosition,
                position,
                LocationProvider.DistanceUnit.METERS
            ).toInt())

        }
    }

    fun showScooterDetails() {
        view.showScooter(scooter)
    }

    fun toggleRinging() {
        // Tapping at 14.9 s after a start takes the stop branch, while tapping at 15 s or later
        // starts again even though isRinging is still true.
        if (isRinging && (System.currentTimeMillis() - ringStartedAt) < 15000) {
            // The flag changes before the command runs, so a failed command still flips the toggle
            // state.
            isRinging = false
            scooterRepository.startScooter(scooter.id)
                .i(disposableTransformer())
                .C(i.a.z.b.a.a())
                .p {
                    view.showRingStopped()
                    ringingScooterIds.remove(scooter.id)
                }.J(
                    EmptyRingStopAction,
                    i.a.c0.e_2<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .a(disposables)
        } else {
            // A failed start still counts as ringing for the next 15 s.
            isRinging = true
            ringStartedAt = System.currentTimeMillis()
            scooterRepository.stopScooter(scooter.id)
                .i(disposableTransformer())
                .C(i.a.z.b.a.a())
                .t {
                    ringingScooterIds.addUnique(scooter.id)
                    view.showRingStarting()
                }
                .o { view.showRingStopped() }
                .p {
                    ringingScooterIds.remove(scooter.id)
                }.J(
                    EmptyRingStartAction,
                    i.a.c0.e_2<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .a(commandDisposables)
        }
    }

    private fun dispatchCommandError(
        it: Throwable,
        scooter: Scooter
    ) {
        // Not-connected errors raise an alert and command errors resend over Bluetooth. Any other
        // error resends only if the user has an avatar, and otherwise shows the internet state.
        when (it) {
            is BluetoothNotConnectedException -> view.showBtNotConnectedAlert(
                ScooterAlert(
                    scooter.id,
                    ScooterAlertType.BT_NOT_CONNECTED
                )
            )
            is BluetoothCommandException -> sendBluetoothCommand(scooter)
            else -> {
                userRepository.hasAvatar()
                    .w(i.a.z.b.a.a())
                    .D { has ->
                        if (has) {
                            sendBluetoothCommand(scooter)
                        } else {
                            updateConnectionState()
                        }
                    }.a(disposables)
            }
        }
    }

    fun handleAlert(scooterAlert: ScooterAlert) {
        if (scooterAlert.type == ScooterAlertType.BT_NOT_CONNECTED) {
            handleNotConnectedAlert(scooterAlert.scooterId)
        } else {
            view.showAlert(scooterAlert)
        }
    }

    fun handleNotConnectedAlert(scooterId: String) {
        view.showNotConnected(scooter)
    }

    private fun updateConnectionState() {
        // isOnline() must not return null, because !! throws in that case.
        val connected = internetManager.isOnline()!!
        if (!connected) {
            view.showDisconnected()
        } else {
            view.showConnected()
        }
    }

    fun startLocationTracking() {
        // Goes straight to the fallback path, with no timed follow-up reads.
        observeLocationWithFallback()
    }

    // Keeps each subscription in pendingDisposables until it ends.
    fun disposableTransformer(): i.a.g_2 {
        return i.a.g_2 { upstream ->
            var disposable: i.a.a0.b? = null
            upstream
                .t {
                    // Captured so the p block removes the same entry. If p runs before t, nothing
                    // is removed.
                    disposable = it
                    pendingDisposables.c(it)
                }
                .p {
                    disposable?.let { pendingDisposables.b(it) }
                }
        }
    }

    @SuppressLint("CheckResult")
    fun loadScooterInfo(scooter: Scooter) {
        // ScooterZipFunction drops the Long from the 2-second source. If the fetch fails,
        // ScooterFallbackFunction substitutes the scooter passed in, so the info still shows.
        t
            .P(
                t.J(2, TimeUnit.SECONDS),
                scooterRepository
                    .getScooterById(scooter.id)
                    .y(ScooterFallbackFunction(scooter)),
                ScooterZipFunction
            )
            .G(i.a.h0.a.b())
            .w(i.a.z.b.a.a())
            .E(
                i.a.c0.e_2<Scooter> {
                    this.scooter = it
                    // The position is taken from the argument's lastLocation. When that is null,
                    // scooterPosition keeps its previous state, unset on a first load.
                    scooter.lastLocation?.let { position ->
                        scooterPosition = LatLng(position.latitude, position.longitude)
                    }
                    view.hideLoading()
                    view.showScooterInfo()
                },
                ScooterInfoErrorLogger)
            .a(disposables)
    }

    /**
     * Needs scooterPosition set by loadScooterInfo beforehand.
     */
    fun onMapReady(context: Context, map: c, color: Int) {
        googleMap = map
        view.prepareMap()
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
        // "0.####" keeps up to four decimals with no trailing zeros, so 40.41677 becomes "40.4168"
        // and 3.5 becomes "3.5". The decimal separator follows the default locale.
        view.showCoordinates(
            "${DecimalFormat("0.####").format(scooterPosition.b)}, ${DecimalFormat("0.####").format(
                scooterPosition.g
            )}"
        )
        permissionsManager
            .requestPermissions(*LocationProvider.DEFAULTS.locationPermissions())
            .C(i.a.z.b.a.a())
            .J(
                    {
                        // Once permissions are granted, fixes are observed if tracking is active;
                        // otherwise the settings intent is shown.
                        if (locationManager.isTracking()) {
                            observeLastLocation()
                        } else {
                            view.showLocationSettings(locationManager.createSettingsIntent())
                        }
                    },
                    ErrorLoggingConsumer)
            .a(disposables)
    }

    private fun sendBluetoothCommand(scooter: Scooter) {
        view.showCommandSending()
        scooterRepository
            .lockScooter(scooter.id)
            .H()
            .a(disposables)
        // Logged on every call, not from the outcome of lockScooter.
        s.a.a.h("ScooterPositionPresntr").n("Error executing bluetooth command")
    }

    fun toggleLight() {
        // Uses the same 15000 ms window as toggleRinging.
        if (isLightOn && (System.currentTimeMillis() - lightStartedAt) < 15000) {
            isLightOn = false
            scooterRepository.startScooter(scooter.id)
                .p {
                    lightingScooterIds.remove(scooter.id)
                    view.showLightStopped()
                }
                .J(
                    EmptyLightStopAction,
                    i.a.c0.e_2<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .a(disposables)
        } else {
            isLightOn = true
            lightStartedAt = System.currentTimeMillis()
            scooterRepository.connect(scooter.id)
                .i(disposableTransformer())
                .C(i.a.z.b.a.a())
                .t {
                    lightingScooterIds.addUnique(scooter.id)
                    view.showLightStarting()
                }
                .o { view.showLightStopped() }
                .p { lightingScooterIds.remove(scooter.id) }
                .J(
                    EmptyLightStartAction,
                    i.a.c0.e_2<Throwable> {
                        dispatchCommandError(it, scooter)
                    })
                .a(commandDisposables)
        }
    }

    fun dispose() {
        // startLocationUpdates is called before the containers are cleared.
        locationManager.startLocationUpdates()
        disposables.dispose()
        commandDisposables.dispose()
    }
}
