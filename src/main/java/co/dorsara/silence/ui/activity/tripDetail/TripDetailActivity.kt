/*
 * Shows the details of one trip, identified by the scooter id and trip id extras that createIntent
 * puts in the launch intent. onCreate injects the presenter and calls loadTrip, and the presenter
 * then fills the screen through the TripDetailView callbacks: the locations, styled distance and
 * speed lines, date, start and end times, and the CO2 card. hideProgress fetches the Google map
 * asynchronously and gives it to presenter.drawTrip along with marker drawables, line colour and
 * padding. showProgress changes the map settings and stops the scroll view from taking touches
 * meant for the map. onDestroy disposes the presenter.
 */
package co.dorsara.silence.ui.activity.tripDetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.common.UnitsFormatter
import app.common.ViewUtils
import app.scanner.BaseActivity
import app.ui.util.getColor
import app.ui.util.hide
import app.ui.util.show
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.ui.components.ScrollableMapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_trip_detail.*

class TripDetailActivity : BaseActivity(), TripDetailView {

    companion object {
        /**
         * These keys are private, so only createIntent can build an intent this activity can read.
         */
        private const val EXTRA_SCOOTER_ID = "EXTRA_SCOOTER_ID"
        private const val EXTRA_TRIP_ID = "EXTRA_TRIP_ID"

        fun createIntent(context: Context, scooterId: String, tripId: String): Intent {
            val intent = Intent(context, TripDetailActivity::class.java)
            intent.putExtra(EXTRA_SCOOTER_ID, scooterId)
            intent.putExtra(EXTRA_TRIP_ID, tripId)
            return intent
        }
    }

    @Inject
    lateinit var presenter: TripDetailPresenter

    // Stays null until the getMapAsync callback in hideProgress assigns it, so calls made through
    // it before then are skipped by the safe calls.
    private var map: GoogleMap? = null

    override fun setupViews() {
        // Entering screen slides in from the right while the one behind uses null_anim.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        // Exit mirrors setupViews: this screen slides out to the right over null_anim.
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_detail)
        initToolbar(true, getString(R.string.trip_detail_title))
        injectDependencies()
        // Launching without both extras, meaning without using createIntent, makes these !! throw
        // NullPointerException.
        presenter.loadTrip(intent.extras!!.getString(EXTRA_SCOOTER_ID)!!,
                intent.extras!!.getString(EXTRA_TRIP_ID)!!)
    }

    override fun showTrip(fromLocation: String?, toLocation: String?, distance: Float, maxSpeed: Float, averageSpeed: Float) {
        tripDetailFromLocationTextView.text = fromLocation
        tripDetailToLocationTextView.text = toLocation
        // The style list and string list are paired by index: the label gets -1 and the formatted
        // value gets R.style.TextMedium.
        tripDetailDistanceTextView.text = ViewUtils.createStyledSpannable(this,
                arrayListOf(-1, R.style.TextMedium),
                arrayListOf(getString(R.string.trip_detail_distance),
                        UnitsFormatter.instance.formatDistance(this, distance)))
        tripDetailMaxSpeedTextView.text = ViewUtils.createStyledSpannable(this,
                arrayListOf(-1, R.style.TextMedium),
                arrayListOf(getString(R.string.trip_detail_speed_max),
                        UnitsFormatter.instance.formatSpeed(this, maxSpeed)))
        tripDetailAvgSpeedTextView.text = ViewUtils.createStyledSpannable(this,
                arrayListOf(-1, R.style.TextMedium),
                arrayListOf(getString(R.string.trip_detail_speed_average),
                        UnitsFormatter.instance.formatSpeed(this, averageSpeed)))
    }

    override fun showNoTrip() {
        loadingMapView.hide()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so presenter work started in loadTrip or drawTrip is
        // released while the activity is still torn down.
        presenter.dispose()
        super.onDestroy()
    }

    override fun showScooterInfo(weekDay: String, day: String, month: String) {
        tripDetailDateTextView.text = getString(R.string.trip_detail_date, weekDay, day, month)
    }

    override fun showScooterId(endTime: String) {
        tripDetailEndTimeTextView.text = getString(R.string.trip_detail_end_time, endTime)
    }

    override fun hideProgress() {
        // showProgress casts the same fragment id to ScrollableMapFragment, so the fragment must
        // be of both types or one cast throws ClassCastException.
        val mapFragment = (supportFragmentManager.findFragmentById(R.id.tripDetailMapsFragment) as SupportMapFragment)
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            // The !! cannot fail here because map was assigned just above inside the same
            // callback.
            presenter.drawTrip(this, map!!,
                    R.drawable.silence_location,
                    R.drawable.pin,
                    getColor(this, R.color.charcoal),
                    resources.getDimensionPixelSize(R.dimen.directions_map_padding))
        }
    }

    override fun showProgress() {
        // If the map has not been delivered yet, these settings are skipped and never reapplied.
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.uiSettings?.isMapToolbarEnabled = false
        val mapFragment = (supportFragmentManager.findFragmentById(R.id.tripDetailMapsFragment) as ScrollableMapFragment)
        // Whenever the map fragment reports a touch, the scroll view is told not to intercept it,
        // so drag gestures pan the map instead of scrolling the page.
        mapFragment.setListener {
            tripDetailScrollView.requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun showError(startTime: String) {
        tripDetailStartTimeTextView.text = getString(R.string.trip_detail_start_time, startTime)
    }

    override fun showCost(savedCO2: Double) {
        // Only a positive amount shows the card: 2.5 shows it with formatCo2(2.5f), while 0.0 or a
        // negative value hides it.
        if (savedCO2 > 0) {
            tripDetailCO2CardView.show()
            tripDetailCO2DescriptionTextView.text = ViewUtils.createStyledSpannable(this,
                    arrayListOf(-1, R.style.TextMedium),
                    arrayListOf(getString(R.string.trip_detail_co2_description),
                            getString(R.string.trip_detail_co2_description_save, UnitsFormatter.instance.formatCo2(this, savedCO2.toFloat()))))
        } else {
            tripDetailCO2CardView.hide()
        }
    }

    private fun injectDependencies() {
        (application as SilenceApp).appComponent.createTripDetailBuilder(TripDetailViewModule(this))
                .injectMembers(this)
    }
}
