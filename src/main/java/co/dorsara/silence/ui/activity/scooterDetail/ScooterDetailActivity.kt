/*
 * Shows one scooter's summary and turns taps into presenter calls, which usually answer by opening
 * another screen. onCreate injects dependencies, gives the presenter the scooter id from the
 * intent, asks it to load details and then wires the rows. onResume starts observing the scooter
 * and power, and onDestroy disposes the presenter. Several view methods open screens other than
 * their names suggest: showLockDialog opens technical details, showScooterBattery opens editing,
 * showMessage opens sharing and showTitle opens trips. Read their bodies before relying on the
 * names.
 */
package co.dorsara.silence.ui.activity.scooterDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.util.ScooterDateFormatter.INSTANCE as ScooterDateFormatter
import app.scanner.BaseActivity
import app.ui.util.hide
import app.ui.util.show
import app.common.DialogFactory.instance as DialogFactory
import app.common.UnitsFormatter.instance as UnitsFormatter
import app.common.date.DateUtils
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Model
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity
import co.dorsara.silence.ui.activity.editScooter.EditScooterActivity
import co.dorsara.silence.ui.activity.optionsScooter.OptionsScooterActivity
import co.dorsara.silence.ui.activity.planTrip.PlanTripActivity
import co.dorsara.silence.ui.activity.scooterSharing.ScooterSharingActivity
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsActivity
import co.dorsara.silence.ui.activity.userTrips.UserTripsActivity
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_scooter_detail.*

class ScooterDetailActivity : BaseActivity(), ScooterDetailView {
    companion object {
        private const val EXTRA_SCOOTER_ID = "EXTRA_SCOOTER_ID"

        fun createIntent(context: Context, scooterId: String): Intent {
            val intent = Intent(context, ScooterDetailActivity::class.java)
            intent.putExtra(EXTRA_SCOOTER_ID, scooterId)
            return intent
        }
    }

    @Inject
    lateinit var presenter: ScooterDetailPresenter

    @Inject
    lateinit var dateUtils : DateUtils

    private fun injectDependencies() {
        (application as SilenceApp)
                .appComponent
                .createScooterDetailBuilder(ScooterDetailModule(this))
                .injectMembers(this)
    }

    // Opens the options screen with the whole Scooter, not just its id.
    override fun showUnlockDialog(scooter: Scooter) {
        startActivity(OptionsScooterActivity.createIntent(this, scooter))
    }

    // Fills the header with the image, name, distance and last-update text, and sets which
    // owner-only rows are visible.
    override fun showScooterPrice(scooter: Scooter) {
        // When the colour is null, no image is set, and the layout's default stays.
        if (scooter.color != null) {
            // Any model other than S01p, S01 or S02, including new ones, falls through to the S04
            // image.
            val resColor = when (scooter.model) {

                Model.S01p -> scooter.color.resValueS01p

                Model.S01 -> scooter.color.resValueS01

                Model.S02 -> scooter.color.resValueS02

                else      -> scooter.color.resValueS04
            }
            scooterDetailImageView.setImageResource(resColor)
        }

        scooterDetailNameTextView.text = scooter.name
        // A null odometer counts as 0. The value is multiplied by 1000 before formatting, so an
        // odometer of 12 passes 12000.0f to formatDistance.
        var odometer = scooter.odometer?.toFloat() ?: 0.0f
        scooterDetailDistanceTextView.text =
                UnitsFormatter.formatDistance(this, odometer * 1000)

        // A null lastReportTime yields null, which clears any earlier text.
        scooterDetailUpdatedDateTextView.text = scooter.lastReportTime?.run {
            ScooterDateFormatter.getUpdatedText(this, dateUtils, this@ScooterDetailActivity, false)
        }

        // Scooters shared to the user hide the share, rename and trips rows, while owned scooters
        // show them again.
        if (scooter.sharedToMe) {
            scooterDetailShareContainer.hide()
            scooterDetailEditNameContainer.hide()
            scooterDetailTripsContainer.hide()
        } else {
            scooterDetailShareContainer.show()
            scooterDetailEditNameContainer.show()
            scooterDetailTripsContainer.show()
        }
    }

    override fun showScooterInfo(scooter: Scooter) {
        startActivity(PlanTripActivity.createIntent(this, scooter))
    }

    override fun showScooterStatus(scooter: Scooter) {
        // The boolean is passed through as given; its meaning lies in ConnectBtScooterActivity.
        startActivity(ConnectBtScooterActivity.createIntent(this, scooter, true))
    }

    /**
     * Show scooter technical details screen
     *
     * @param scooter [Scooter] whose technical details are shown
     */
    override fun showLockDialog(scooter: Scooter) {
        startActivity(ScooterTechnicalDetailsActivity.createIntent(this, scooter))
    }

    /**
     * Show the edit scooter screen
     *
     * @param scooter [Scooter] to edit
     */
    override fun showScooterBattery(scooter: Scooter) {
        startActivity(EditScooterActivity.createIntent(this, scooter))
    }

    override fun showMessage(scooterId: String) {
        startActivity(ScooterSharingActivity.createIntent(this, scooterId))
    }

    override fun showTitle(scooterId: String) {
        startActivity(UserTripsActivity.createIntent(this, scooterId))
    }

    // With nothing to show, the screen simply closes.
    override fun showEmptyState() {
        finish()
    }

    // Despite the name, this shows a dialog. Its positive button dismisses the dialog and then
    // calls onScooterMapClick, and cancel only dismisses it.
    override fun hideScooterDetail() {
        DialogFactory.createOkDialog(this,
            R.string.scooter_not_connected_title,
            R.string.scooter_not_connected_des
        ).setPositiveButton(R.string.scooter_not_connected_detail_action,
            { dialog, _ ->
                dialog?.dismiss()
                presenter.onScooterMapClick()
            }
        ).setNegativeButton(R.string.cancel, { dialog, _ -> dialog?.dismiss() }).show()
    }

    // This only sets the switch state and does not fire the click listener set in onCreate.
    override fun setLoading(loading: Boolean) {
        scooterDetailSmartPowerSwitch.isChecked = loading
    }

    // Despite the name, only a toast is shown, and the activity stays open.
    override fun finishScreen() {
        showToastResource(R.string.smart_power_permission_required)
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 300 with RESULT_OK reloads the details. Every other result goes to the
        // base class.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            presenter.loadScooterDetails()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_detail)

        initToolbar(true, getString(R.string.scooter_detail_title));

        injectDependencies()

        // The presenter receives the id before loadScooterDetails runs. A missing extras bundle or
        // id throws here.
        presenter.loadScooter(intent.extras!!.getString(EXTRA_SCOOTER_ID)!!)
        // The first load also checks the Bluetooth link and offers "connect" when it is missing.
        presenter.loadScooterDetails()

        scooterDetailShareContainer.setOnClickListener { presenter.onScooterUnlockClick() }
        scooterDetailTripsContainer.setOnClickListener { presenter.onScooterOpened() }
        scooterDetailEditNameContainer.setOnClickListener { presenter.onScooterSelected() }
        scooterDetailInfoContainer.setOnClickListener { presenter.onScooterInfoClick() }
        // Unlinking needs confirmation, and only the positive button calls unlinkScooter.
        scooterDetailUnlinkButton.setOnClickListener {                DialogFactory.createOkDialog(this,
            R.string.scooter_detail_unlink_bike,
            R.string.scooter_detail_unlink_confirmation
        ).setPositiveButton(R.string.scooter_detail_unlink,
                { dialog, _ ->
                    dialog?.dismiss()
                    presenter.unlinkScooter()
                }
        ).setNegativeButton(R.string.cancel, { dialog, _ -> dialog?.dismiss() }).show()
        }
        // The share, plan-trip and technical-details rows are made visible here regardless of
        // ownership, and later showScooterPrice calls can hide the share row again.
        scooterDetailShareContainer.show()
        scooterDetailPlanTripContainer.show()
        scooterDetailPlanTripContainer.setOnClickListener {
            presenter.onScooterBookClick()
        }
        scooterDetailTechnicalDetailsContainer.show()
        scooterDetailTechnicalDetailsContainer.setOnClickListener {
            presenter.onScooterLockClick()
        }
        // A tap (not setLoading's programmatic change) switches smart power.
        scooterDetailSmartPowerSwitch.setOnClickListener {
            presenter.onSmartPowerChanged(scooterDetailSmartPowerSwitch.isChecked)
        }
    }

    override fun onDestroy() {
        // The presenter is disposed before the base class tears down, so no presenter work
        // continues past this point.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate, so observation
        // restarts each time the screen returns to the foreground.
        presenter.observeScooterAndPower()
    }
}
