/*
 * Shows the return points of one battery service as a list and on a Google map. The BatteryService
 * comes in as a parcelable extra from createIntent and goes to the presenter right after
 * injection. When the view interface calls showReturnPoints, the list adapter is filled. When it
 * calls onBatteryServiceLoaded, the map is fetched asynchronously, stored, and passed to
 * presenter.drawReturnPoints together with the pin drawable. A tapped row is sent to
 * presenter.drawPoint, and clearMap works on the stored map once it exists.
 */
package co.dorsara.silence.ui.activity.batteryServiceReturnPoints

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.scanner.BaseActivity
import app.map.ui.MapPointAdapter
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.BatteryService
import co.dorsara.silence.domain.model.Point
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_battery_return_points.*

class BatteryServiceReturnPointsActivity : BaseActivity(), BatteryServiceReturnPointsView, MapPointAdapter.OnMapPointClickListener {

    companion object {
        /**
         * The extra key must match the key read in onCreate, where a missing value fails the
         * non-null assertion.
         */
        fun createIntent(context: Context, batteryService: BatteryService): Intent {
            val intent = Intent(context, BatteryServiceReturnPointsActivity::class.java)
            intent.putExtra("EXTRA_BATTERY_SERVICE", batteryService)
            return intent
        }
    }

    @Inject
    lateinit var presenter: BatteryServiceReturnPointsPresenter

    // Stays null until the map callback fires; clearMap uses safe calls, so calling it earlier
    // does nothing.
    private var googleMap: GoogleMap? = null

    // Set in onCreate; showReturnPoints must not run before that.
    private lateinit var mapPointsListAdapter: MapPointAdapter

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_return_points)
        initToolbar(true, getString(R.string.battery_service_return_points_title))

        // Injection sets the lateinit presenter, which the next lines need.
        setupDependencies()

        // This throws NullPointerException when the activity is started without the extra.
        val batteryService = intent.getParcelableExtra<BatteryService>("EXTRA_BATTERY_SERVICE")!!
        presenter.setBatteryService(batteryService)

        mapPointsListAdapter = MapPointAdapter(this)
        // The layout of this screen uses the same pickup-named ids for its list and map as the
        // pickup-points screen.
        batteryPickupPointsRecyclerView.layoutManager = LinearLayoutManager(this)
        batteryPickupPointsRecyclerView.adapter = mapPointsListAdapter
    }

    private fun setupDependencies() {
        application.let {
            it as SilenceApp
            // The cast throws ClassCastException unless the Application is a SilenceApp.
            it.getAppComponent().createBatteryServiceReturnPointsBuilder(BatteryServiceReturnPointsModule(this)).injectMembers(this)
        }
    }

    override fun onDestroy() {
        // The presenter is disposed before super.onDestroy tears down the activity.
        presenter.dispose()
        super.onDestroy()
    }

    override fun getMarkerSize(): Int {
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        return resources.getDimensionPixelSize(R.dimen.directions_map_padding)
    }

    override fun showReturnPoints(points: ArrayList<Point>) {
        mapPointsListAdapter.setPoints(points)
    }

    override fun onBatteryServiceLoaded() {
        // The cast throws if no SupportMapFragment is registered under this id.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.batteryPickupPointsMapsFragment) as SupportMapFragment
        mapFragment.getMapAsync { map ->
            googleMap = map
            // The map is assigned to the field first, so clearMap can act on it afterwards.
            presenter.drawReturnPoints(this, googleMap!!, R.drawable.pin)
        }
    }

    // Removes all markers and switches off two of the map's built-in UI controls
    override fun clearMap() {
        googleMap?.clear()
        googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
        googleMap?.uiSettings?.setMapToolbarEnabled(false)
    }

    override fun onMapPointClick(point: Point) {
        presenter.drawPoint(point)
    }

}
