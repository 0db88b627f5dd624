/*
 * Shows a chosen scooter on a map and plans a driving route from its last known position to a
 * picked destination, then checks whether the route fits the scooter's frame limit. showScooter
 * must succeed first, because it sets scooter and scooterPosition, which onMapReady, updateRoute
 * and the route result all read. onMapReady stores the map that every drawing call uses.
 * updateRoute then fetches directions off the main thread and draws the first route back on it.
 * All subscriptions go into one CompositeDisposable, which release disposes along with location
 * updates.
 */
package co.dorsara.silence.ui.activity.planTrip

import android.annotation.SuppressLint
import android.content.Context
import app.util.PaymentConfig
import app.remote.api.ScooterApi
import api.DirectionsApi
import app.permission.PermissionRequester
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.infrastructure.maps.DirectionsType
import co.dorsara.silence.infrastructure.maps.LocationProvider
import co.dorsara.silence.infrastructure.maps.MapDrawer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.PolyUtil
import io.reactivex.Single
import scheduler.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class PlanTripPresenter(private val view: PlanTripView,
                        private val permissionsManager: PermissionRequester,
                        private val scooterRepository: ScooterApi,
                        private val googleMapsManager: MapDrawer,
                        private val locationManager: LocationProvider,
                        private val googleMapsServer: DirectionsApi) {

    private val disposables = CompositeDisposable()
    /**
     * Both lateinit fields are set only in showScooter's success branch, so reading them earlier
     * throws UninitializedPropertyAccessException; scooterPosition also stays unset if the
     * delivered scooter has no lastLocation.
     */
    private lateinit var scooter: Scooter
    private lateinit var scooterPosition: LatLng
    private var destination: LatLng? = null

    /**
     * Holds the drawn route line so that a new route replaces the old one instead of stacking on
     * it.
     */
    private var scooterMarker: Polyline? = null
    private var routePolyline: Marker? = null
    private var map: GoogleMap? = null

    private fun showScooterAlert() {
        ScooterAlert.fromScooterInfo(scooter, true)?.let {
            view.showAlert(it)
        }
    }

    /**
     * The camera focus and destination marker are set right away, before the directions reply
     * arrives.
     */
    private fun loadRoute(origin: LatLng, destination: LatLng, zoom: Int) {
        googleMapsManager.focusOnRoute(map, origin, destination, view.getSelectedId(), true)
        googleMapsManager.addMarker(map, destination, zoom)
        val disposable = googleMapsServer.getDirections(
                origin,
                destination,
                DirectionsType.DRIVING.value,
                view.getScooterId(),
                Locale.getDefault().language
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null reply, or one with no routes, draws and shows nothing and leaves the
                    // progress indicator as it is.
                    if (it != null && it.routes.isNotEmpty()) {
                        val route = PolyUtil.decode(it.routes[0].overviewPolyline.points)

                        scooterMarker?.remove()
                        scooterMarker = googleMapsManager.drawPolyline(map, route, 10f, view.getDuration())

                        var distance = 0.0
                        var i = 0
                        // Sums the straight-line metres between consecutive decoded points, so a
                        // route of zero or one point gives 0.
                        while (i + 1 < route.size) {
                            distance += locationManager.getDistance(route[i],
                                    route[i + 1], LocationProvider.DistanceUnit.METERS)
                            i++
                        }

                        // Route length in metres as a percentage of the frame's limit
                        val percentage = (distance * 100) / (PaymentConfig.INSTANCE.getFrameLimit(scooter.frameNo) * 1000)

                        // With a distance of 3000 m and a frame limit of 30, percentage is
                        // 3000*100/30000 = 10, so showTripTime gets 10; at 45000 m it is 150, so
                        // showPlanResult gets 150/100 truncated to 1.
                        if (percentage <= 100) {
                            view.showTripTime(
                                distance.toInt(),
                                scooter.batterySoc,
                                percentage.toInt())
                        } else {
                            view.showPlanResult(
                                distance.toInt(),
                                (percentage / 100).toInt(),
                                scooter.frameNo
                            )
                        }

                        view.showEmpty()
                        view.hideProgress()
                    }
                }, {
                    timber.log.Timber.w(it)
                })
        // Once release has disposed the container, any subscription added to it is disposed at
        // once.
        disposables.add(disposable)
    }

    private fun updateDestinationMarker(location: LatLng) {
        routePolyline?.remove()
        routePolyline = googleMapsManager.addMarker(map, location, view.getDistance())
    }

    /**
     * Call this when the screen goes away, because the disposed container cannot be reused
     * afterwards.
     */
    fun release() {
        locationManager.stopLocationUpdates()
        disposables.dispose()
    }

    @SuppressLint("CheckResult")
    fun showScooter(scooter: Scooter) {
        // Shows the given scooter straight away, then replaces its data with the fetched copy.
        view.showScooter(scooter)

        // Delivers the scooter no sooner than two seconds, falling back to the given one on error
        val disposable = Single.zip(
            Single.timer(2, TimeUnit.SECONDS),
            scooterRepository.getScooterById(scooter.id).onErrorResumeNext {
                Single.just(scooter)
            },
            BiFunction<Long, Scooter, Scooter> { _, scooterResult ->
                scooterResult
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.scooter = it
                // This reads the freshly delivered scooter assigned just above.
                it.lastLocation?.let { location ->
                    scooterPosition = LatLng(location.latitude.toDouble(), location.longitude.toDouble())
                }
                view.showError()
                showScooterAlert()
            }, {
                timber.log.Timber.e(it, "Error getting scooter information")
            })
        disposables.add(disposable)
    }

    fun showPermissionRequest() {
        view.clearRoute()
    }

    /**
     * A null location does nothing, not even showing the address; otherwise the destination is
     * kept for restoreDestination and the route starts at scooterPosition.
     */
    fun updateRoute(address: String?, location: LatLng?, zoom: Int) {
        location?.let {
            destination = it
            address?.let { view.showAddress(it) }
            loadRoute(scooterPosition, it, zoom)
        }
    }

    /**
     * Must run after showScooter has delivered a position, because it centres the camera at zoom
     * 15 on scooterPosition and places the marker there.
     */
    fun onMapReady(context: Context, map: GoogleMap) {
        this.map = map
        view.hideError()
        googleMapsManager.moveCameraTo(map, scooterPosition, 15f, 80f, true)
        updateDestinationMarker(scooterPosition)
    }

    /**
     * Does nothing if no destination has been set through updateRoute.
     */
    fun restoreDestination() {
        destination?.let { view.moveCamera(it) }
    }
}
