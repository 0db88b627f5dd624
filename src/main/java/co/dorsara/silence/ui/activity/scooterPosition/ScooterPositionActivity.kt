/*
 * Shows a scooter's position on a map and passes user actions to an injected presenter, which
 * drives the screen back through the ScooterPositionView methods implemented here. onCreate
 * inflates the layout, injects the presenter, wires the buttons and then hands the presenter the
 * Scooter taken from the launching intent. The map arrives asynchronously in initMap and is kept
 * in a nullable field, so map calls made before it is ready do nothing. The location permission
 * and location settings flows both come back through onActivityResult, which can restart location
 * tracking. onDestroy disposes the presenter.
 */
package co.dorsara.silence.ui.activity.scooterPosition

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle

import app.scanner.BaseActivity
import app.ui.util.hide
import app.ui.util.invisible
import app.ui.util.setBackgroundColorRes
import app.ui.util.show
import app.common.DialogFactory
import app.common.UnitsFormatter
import app.common.ViewUtils

import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivity
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivity

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import eco.silence.my.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_scooter_position.*

class ScooterPositionActivity :
        BaseActivity(),
        ScooterPositionView {

    // Stays null until the getMapAsync callback runs, which is why disableMapControls uses safe
    // calls.
    private var googleMap: GoogleMap? = null

    // Assigned by injectDependencies in onCreate; reading it earlier throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: ScooterPositionPresenter

    /**
     * Setup click listeners for views.
     */
    private fun setClickListeners() {
        warningButton.setOnClickListener {
            presenter.toggleRinging()
        }
        alarmButton.setOnClickListener {
            presenter.toggleLight()
        }
        detailsButton.setOnClickListener {
            presenter.showScooterDetails()
        }
    }

    /**
     * Injects the dependencies of this screen.
     */
    private fun injectDependencies() {
        (application as SilenceApp)
                .appComponent
                .createScooterPositionBuilder(ScooterPositionModule(this))
                .injectMembers(this)
    }

    /**
     * Loads the map and hands it to the presenter once it is ready.
     */
    override fun initMap() {
        (supportFragmentManager.findFragmentById(R.id.scooterPositionMapsFragment) as
                SupportMapFragment).getMapAsync { googleMap ->
            this@ScooterPositionActivity.googleMap = googleMap
            // The !! cannot fail because the field was assigned from the non-null callback
            // argument on the line above.
            presenter.onMapReady(
                    this@ScooterPositionActivity,
                    this@ScooterPositionActivity.googleMap!!,
                    R.drawable.pin
            )
        }
    }

    /**
     * Disables controls of the map.
     */
    override fun disableMapControls() {
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
    }

    override fun hideWarningProgress() {
        warningProgressBar.invisible()
    }

    override fun showWarningProgress() {
        warningProgressBar.show()
    }

    override fun showAlarmProgress() {
        alarmProgressBar.show()
    }

    override fun hideAlarmProgress() {
        alarmProgressBar.invisible()
    }

    // Locks on the activity instance, so concurrent calls to this method run one at a time; the
    // other banner methods take no lock.
    @Synchronized
    override fun showConnectionError() {
        showBanner(
                getString(R.string.scooter_connection_error_title),
                getString(R.string.scooter_connection_error_subtitle)
        )
    }

    override fun showInternetError() {
        showBanner(
                getString(R.string.scooter_command_internet_error_title),
                getString(R.string.scooter_command_internet_error_subtitle)
        )
    }

    override fun showGenericError2() {
        showBanner(
                getString(R.string.scooter_command_generic_error_title),
                getString(R.string.scooter_command_generic_error_subtitle)
        )
    }

    override fun showAlert(scooterAlert: ScooterAlert) {
        val intent = ScooterAlertActivity.createIntent(
                this,
                scooterAlert
        )
        // onActivityResult has no branch for REQUEST_ALERT, so its result falls through to super.
        startActivityForResult(intent, REQUEST_ALERT)
    }

    /**
     * Shows the alert related to the scooter.
     */
    override fun showScooterAlert(scooterAlert: ScooterAlert) {
        // High-priority alert types get a light_red background; all other types get black_hole.
        scooterAlertBanner.setBackgroundColorRes(if (scooterAlert.type.highPriority)
            R.color.light_red
        else
            R.color.black_hole)
        scooterAlertBanner.show(
                getString(scooterAlert.type.notificationTitleRes),
                getString(scooterAlert.type.notificationDescriptionRes), false
        )
        // Each call replaces the listener, so tapping the banner always handles the most recently
        // shown alert.
        scooterAlertBanner.setOnClickListener {
            presenter.handleAlert(scooterAlert)
        }
    }

    override fun showDescription(distance: Int) {
        val view = scooterPositionDescriptionTextView
                .apply {
                    show()
                }
        // The integer distance is widened to Float for the formatter, for example 250 becomes 250f
        // and is formatted with this activity as context.
        view.text = getString(
                R.string.scooter_position_description,
                UnitsFormatter.instance.formatDistance(this, distance.toFloat())
        )
    }

    override fun showFullAddress(fullAddress: String) {
        // The style list and the text list are matched by position, so TextMedium goes to
        // fullAddress and the lead-in and the dot get -1.
        scooterPositionExactTextView
                .text = ViewUtils.createStyledSpannable(
                this,
                arrayListOf(
                        -1,
                        R.style.TextMedium,
                        -1
                ),
                arrayListOf(
                        getString(R.string.scooter_position_exact_location),
                        fullAddress,
                        getString(R.string.dot)
                )
        )
    }

    override fun showScooter(scooter: Scooter) {
        startActivity(
                PlanTripActivity.createIntent(
                        this@ScooterPositionActivity,
                        scooter
                )
        )
    }

    override fun openConnectBt(scooter: Scooter) {
        startActivity(ConnectBtScooterActivity.createIntent(
                this@ScooterPositionActivity, scooter, true))
    }

    override fun askLocationAccess(intent: Intent) {
        DialogFactory.instance
                .createOkDialog(
                        this,
                        R.string.scooter_position_access_alert_title,
                        R.string.scooter_position_access_alert_description
                )
                .setPositiveButton(R.string.got_it) { dialog, _ ->
                    dialog?.dismiss()
                    // The intent is launched only from the confirm button, with REQUEST_LOCATION;
                    // cancelling just dismisses the dialog, so no result comes back and tracking
                    // is not restarted.
                    startActivityForResult(intent, REQUEST_LOCATION)
                }
                .setNegativeButton(
                        R.string.cancel,
                        DismissListener
                )
                .show()
    }

    @Throws(IntentSender.SendIntentException::class)
    override fun resolveApiException(resolvableApiException: ResolvableApiException) {
        // A failure to send the resolution intent is thrown to the caller as SendIntentException.
        // A successful resolution returns with LOCATION_SETTINGS_REQUEST.
        resolvableApiException.startResolutionForResult(
                this@ScooterPositionActivity,
                LOCATION_SETTINGS_REQUEST
        )
    }

    // A stateless singleton, so one instance serves every dialog's cancel button.
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog?.dismiss()
        }
    }

    override fun hideLoadingMap() {
        loadingMapView.hide()
    }

    // Pairs with setupViews: the screen slides in from the bottom on entry and slides back out to
    // the bottom on back navigation.
    override fun onBackNavigated() {
        overridePendingTransition(
                R.anim.null_anim,
                R.anim.slide_out_to_bottom
        )
    }

    override fun setupViews() {
        overridePendingTransition(
                R.anim.slide_in_from_bottom,
                R.anim.null_anim
        )
    }

    // Converts the dimension resource to whole pixels for the presenter's map padding.
    override fun getMapPadding(): Int {
        return resources.getDimensionPixelSize(
                R.dimen.directions_map_padding
        )
    }

    override fun getLocationIcon(): Int {
        return R.drawable.silence_location
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_position)
        initToolbar(true, getString(R.string.scooter_position_title))
        // Must run before setClickListeners and loadScooterInfo, because both touch the presenter
        // field.
        injectDependencies()
        setClickListeners()
        // Both !! throw if the activity was started without the extra that createIntent puts in.
        presenter.loadScooterInfo(
                intent.extras!!.getParcelable<Scooter>(EXTRA_SCOOTER)!!
        )
    }

    override fun onDestroy() {
        // Disposes the presenter before the framework tears the activity down.
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Shows the error banner with the given title and description.
     */
    private fun showBanner(title: String, description: String) {
        errorBanner
                .show(title, description, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The first matching branch wins, and && binds tighter than ||. REQUEST_LOCATION therefore
        // starts tracking whatever the result code, while LOCATION_SETTINGS_REQUEST starts it only
        // on RESULT_OK. A cancelled settings request goes to super.
        when {
            requestCode == REQUEST_LOCATION
                    || requestCode == LOCATION_SETTINGS_REQUEST
                    && resultCode == Activity.RESULT_OK -> {
                presenter.startLocationTracking()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        /**
         * The same key is written by createIntent and read in onCreate, so the two must stay in
         * step.
         */
        private const val EXTRA_SCOOTER = "EXTRA_SCOOTER"
        /**
         * The three request codes are distinct, so onActivityResult can tell the alert, permission
         * and settings results apart.
         */
        private const val REQUEST_ALERT = 302
        private const val REQUEST_LOCATION = 300
        private const val LOCATION_SETTINGS_REQUEST = 301

        /**
         * The scooter is stored as a Parcelable extra, so onCreate can read it back with
         * getParcelable.
         */
        fun createIntent(context: Context, scooter: Scooter): Intent {
            val intent = Intent(context, ScooterPositionActivity::class.java)
            intent.putExtra(EXTRA_SCOOTER, scooter)
            return intent
        }
    }
}
