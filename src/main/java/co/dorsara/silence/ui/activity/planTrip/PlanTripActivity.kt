/*
 * Runs a trip planning screen that tells the user whether the battery of a scooter, passed in the
 * launching intent, can cover a chosen destination. It acts as the view half of a presenter pair.
 * onCreate inflates the layout, injects the presenter, hands it the scooter read from the extra,
 * and wires the two click views to presenter calls. The remaining PlanTripView overrides update
 * the screen's views. A destination is picked in the Places autocomplete screen under request code
 * 302, and onActivityResult passes the chosen place to presenter.updateRoute. The GoogleMap is
 * kept in the map field once the map fragment is ready.
 */
package co.dorsara.silence.ui.activity.planTrip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterAlert

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.appbar.AppBarLayout

import eco.silence.my.R

import app.scanner.BaseActivity
import app.ui.util.getColorCompat
import app.ui.util.hide
import app.ui.util.show
import app.ui.util.setBackgroundColorRes
import app.util.PaymentConfig
import app.common.UnitsFormatter
import app.common.ViewUtils

import kotlinx.android.synthetic.main.activity_plan_trip.*

import java.util.Arrays

import javax.inject.Inject

class PlanTripActivity : BaseActivity(), PlanTripView {

    /**
     * Filled by injectDependencies in onCreate; until that call runs, reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PlanTripPresenter

    /**
     * Stays null until the getMapAsync callback in showError fires, which is why hideError touches
     * the map only through safe calls.
     */
    private var map: GoogleMap? = null

    companion object {

        /**
         * The key must match the one onCreate reads back with getParcelable; onCreate
         * force-unwraps that extra, so an intent built without it crashes the screen.
         */
        fun createIntent(context: Context, scooter: Scooter): Intent {
            val intent = Intent(context, PlanTripActivity::class.java)
            intent.putExtra("EXTRA_SCOOTER", scooter)
            return intent
        }
    }

    /**
     * Builds the screen's subcomponent with a PlanTripModule bound to this activity and injects
     * its fields, which is what sets presenter.
     */
    private fun injectDependencies() {
        (application as SilenceApp).appComponent.createPlanTripBuilder(PlanTripModule(this)).injectMembers(this)
    }

    override fun hideProgress() {
        planTripScooterAlertBanner.resetState()
    }

    /**
     * Switches the card to the "charge required" layout: the charges section is shown, the graph
     * and animation are hidden, and the icon becomes the alert drawable. The plural hint picks its
     * form from charges, so 1 and 3 can read differently.
     */
    override fun showPlanResult(distance: Int, charges: Int, scooterFrameNumber: String) {
        planTripInfoCardView.show()
        planTripChargesSectionView.show()
        planTripGraphView.hide()
        planTripLottieView.hide()
        planTripChargesSectionValueTextView.text = charges.toString()
        planTripChargesSectionHintTextView.text =
            resources.getQuantityText(R.plurals.plan_trip_required_charges, charges)
        planTripResultIcon.setImageDrawable(getDrawable(R.drawable.ic_alert))
        planTripResultIcon.show()
        planTripResultTitleTextView.setText(R.string.plan_trip_result_charge_required_title)
        planTripResultTitleTextView.gravity = Gravity.START
        // createStyledSpannable pairs the style list with the text list by position; only the
        // middle piece, the formatted distance, gets R.style.TextMedium, while the others carry
        // -1.
        planTripDistanceAndBatteryTextView.text = ViewUtils.createStyledSpannable(
            this, arrayListOf(
                -1,
                R.style.TextMedium,
                -1
            ), arrayListOf(
                getString(R.string.plan_trip_result_charge_required_body_1),
                UnitsFormatter.instance.formatDistance(this, distance.toFloat()),
                getString(
                    R.string.plan_trip_result_charge_required_body_2,
                    PaymentConfig.INSTANCE.getFrameLimit(scooterFrameNumber)
                )
            )
        )
    }

    /**
     * Returns the resolved color int of R.color.charcoal, not a time value.
     */
    override fun getDuration(): Int {
        return getColorCompat(R.color.charcoal)
    }

    override fun clearRoute() {
        // Only ID, name and LatLng are requested, which covers the name and latLng that
        // onActivityResult reads from the place.
        val fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this)
        // This request code must equal the one checked in onActivityResult, or the picked place is
        // never delivered.
        startActivityForResult(intent, 302)
    }

    /**
     * Only sets the battery hint text, filled in with the frame limit looked up from
     * scooter.frameNo.
     */
    override fun showScooter(scooter: Scooter) {
        planTripResultBatteryHintTextView.text = getString(
            R.string.plan_trip_result_battery_hint,
            PaymentConfig.INSTANCE.getFrameLimit(scooter.frameNo)
        )
    }

    override fun showTripTime(distance: Int, batteryLeft: Int, batteryCharge: Int) {
        planTripInfoCardView.show()
        planTripChargesSectionView.hide()
        // Success needs a nonzero batteryLeft of at least batteryCharge. For example, 40 against
        // 25 shows the success icon, 20 against 25 plays the low battery animation, and 0 plays
        // the dead battery one even when batteryCharge is also 0.
        if (batteryLeft != 0 && batteryLeft >= batteryCharge) {
            planTripResultIcon.show()
            planTripLottieView.hide()
            planTripResultIcon.setImageDrawable(getDrawable(R.drawable.ic_success))
            planTripResultTitleTextView.gravity = Gravity.START
            planTripResultTitleTextView.setText(R.string.plan_trip_result_success)
        } else {
            planTripResultIcon.hide()
            if (batteryLeft == 0) {
                planTripLottieView.setAnimation(getString(R.string.silence_scooter_alert_battery_dead))
            } else {
                planTripLottieView.setAnimation(getString(R.string.silence_scooter_alert_low_battery))
            }
            planTripLottieView.show()
            planTripLottieView.playAnimation()
            planTripResultTitleTextView.gravity = Gravity.CENTER
            planTripResultTitleTextView.setText(R.string.plan_trip_result_no_enough_battery)
        }

        // The graph appears only for a positive batteryLeft; zero or negative values hide it.
        if (batteryLeft > 0) {
            planTripGraphView.show()
            planTripGraphView.setChargeLevels(batteryLeft, batteryCharge)
        } else {
            planTripGraphView.hide()
        }
        // Five pieces alternate plain and TextMedium, so the formatted distance and the
        // battery-charge phrase are emphasised, and the sentence ends with the dot string.
        planTripDistanceAndBatteryTextView.text = ViewUtils.createStyledSpannable(
            this, arrayListOf(
                -1,
                R.style.TextMedium,
                -1,
                R.style.TextMedium,
                -1
            ), arrayListOf(
                getString(R.string.plan_trip_result_distance_1),
                UnitsFormatter.instance.formatDistance(this, distance.toFloat()),
                getString(R.string.plan_trip_result_distance_2),
                getString(R.string.plan_trip_result_distance_3, batteryCharge.toString()),
                getString(R.string.dot)
            )
        )
    }

    /**
     * Does not move the map camera. It starts driving navigation to the given coordinates in the
     * Google Maps app only, and startActivity throws ActivityNotFoundException if no activity in
     * that package can handle the intent.
     */
    override fun moveCamera(position: LatLng) {
        val gmmIntentUri =
            Uri.parse("google.navigation:q=${position.latitude},${position.longitude}&mode=d")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            `package` = "com.google.android.apps.maps"
        }
        startActivity(mapIntent)
    }

    /**
     * Looks up the map fragment and waits asynchronously for its GoogleMap, stores it in map, and
     * then passes it to presenter.onMapReady.
     */
    override fun showError() {
        (supportFragmentManager.findFragmentById(R.id.planTripMapsFragment) as SupportMapFragment)
            .getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(googleMap: GoogleMap) {
                    map = googleMap
                    presenter.onMapReady(
                        this@PlanTripActivity,
                        map!!
                    )
                }
            })
    }

    /**
     * Hides the my-location button and map toolbar if the map is already set, then replaces the
     * app bar's behavior with one whose drag callback refuses touches.
     */
    override fun hideError() {
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.uiSettings?.isMapToolbarEnabled = false
        val appBar = planTripAppBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(AppBarDragBlocker())
        appBar.behavior = behavior
    }

    /**
     * Returns a pixel size taken from the small map padding dimension.
     */
    override fun getSelectedId(): Int {
        return resources.getDimensionPixelSize(R.dimen.directions_map_padding_small)
    }

    /**
     * RESULT_OK hands the place name, its coordinates and the pin drawable to the presenter.
     * RESULT_ERROR shows the status message, or the whole status when the message is null. Any
     * other result, such as a cancel, is ignored. Both handled branches force-unwrap data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 302 is the place autocomplete request started in clearRoute()
        if (requestCode == 302) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    presenter.updateRoute(place.name, place.latLng, R.drawable.pin)
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(this, status.statusMessage ?: status.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Called for every request code, so results this screen does not handle still reach the
        // base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_trip)
        initToolbar(true, getString(R.string.plan_trip_title))
        injectDependencies()
        // The presenter gets the scooter before any click listener is set, and a missing extra or
        // scooter crashes here.
        presenter.showScooter(intent.extras!!.getParcelable<Scooter>("EXTRA_SCOOTER")!!)
        planTripStartNavigationButton.setOnClickListener {
            presenter.restoreDestination()
        }
        planTripDestinationClickView.setOnClickListener {
            presenter.showPermissionRequest()
        }
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy tears the activity down.
        presenter.release()
        super.onDestroy()
    }

    /**
     * Returns the text of a string resource, not an identifier taken from the scooter.
     */
    override fun getScooterId(): String {
        return getString(R.string.GOOGLE_MAPS_API_KEY)
    }

    override fun showAlert(scooterAlert: ScooterAlert) {
        // High-priority alerts get the light red background; all others get black_hole.
        planTripScooterAlertBanner.setBackgroundColorRes(if (scooterAlert.type.highPriority) R.color.light_red else R.color.black_hole)
        planTripScooterAlertBanner.show(
            getString(scooterAlert.type.notificationTitleRes),
            getString(
                scooterAlert.type.notificationDescriptionRes
            ), false
        )
    }

    // Keeps the app bar from being dragged by touch
    class AppBarDragBlocker : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            // Returning false for every call blocks all touch drags of the app bar.
            return false
        }
    }

    override fun showEmpty() {
        planTripStartNavigationButton.show()
    }

    override fun showAddress(address: String) {
        planTripDestinationEditText.setText(address)
    }

    override fun getDistance(): Int {
        // Returns a drawable resource id, not a measured distance.
        return R.drawable.silence_location
    }
}
