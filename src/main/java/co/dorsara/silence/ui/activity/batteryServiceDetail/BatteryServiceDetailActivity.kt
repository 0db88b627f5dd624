/*
 * Runs the detail screen for one battery service as a passive view driven by an injected
 * presenter. onCreate builds the layout, injects the presenter, reads the required BatteryService
 * extra and hands it to the presenter, then sends every button tap to a presenter call. onResume
 * asks the presenter to redraw, and onDestroy disposes it. The presenter answers through the view
 * methods below: it toggles buttons, fills the status banner, starts other battery service screens
 * or places a payment fragment. Payment page outcomes come back through the HPP listener callbacks
 * and go straight to the presenter.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.scanner.BaseActivity
import app.ui.util.hide
import app.ui.util.show
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.BatteryService
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity
import co.dorsara.silence.ui.activity.batteryServiceCancel.BatteryServiceCancelActivity
import co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn.BatteryServiceCoordinateReturnActivity
import co.dorsara.silence.ui.activity.batteryServiceDelivery.BatteryServiceDeliveryActivity
import co.dorsara.silence.ui.activity.batteryServicePickupPoints.BatteryServicePickupPointsActivity
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentActivity
import co.dorsara.silence.ui.activity.batteryServiceReturnPoints.BatteryServiceReturnPointsActivity
import com.realexpayments.hpp.HPPError
import com.realexpayments.hpp.HPPManagerListener
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_battery_detail.*

class BatteryServiceDetailActivity : BaseActivity(), BatteryServiceDetailView,
    HPPManagerListener<Any> {

    // Filled only by initPresenter; reading it earlier throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: BatteryServiceDetailPresenter

    companion object {
        /**
         * Same key for writing in createIntent and reading in onCreate, so both must stay in step.
         */
        private const val EXTRA_BATTERY_SERVICE = "EXTRA_BATTERY_SERVICE"

        /**
         * Callers should open this screen through here, because onCreate requires the extra;
         * BatteryService must be Parcelable for putExtra and getParcelableExtra to accept it.
         */
        fun createIntent(context: Context, batteryService: BatteryService): Intent {
            val intent = Intent(context, BatteryServiceDetailActivity::class.java)
            intent.putExtra(EXTRA_BATTERY_SERVICE, batteryService)
            return intent
        }
    }

    private fun initPresenter() {
        val app = application as SilenceApp
        // Builds a component with a module that receives this activity as its view, then injects
        // the fields; this must run before any presenter call in onCreate.
        app.appComponent.createBatteryServiceDetailBuilder(BatteryServiceDetailModule(this)).injectMembers(this)
    }

    override fun setupViews() {
        // Enter animation slides this screen in from the right while the previous one stays still;
        // onBackNavigated mirrors it on the way out.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    // The three HPP listener callbacks only forward the payment page outcome (cancel, error,
    // success) to the presenter, which decides what the view shows next.
    override fun hppManagerCancelled() { presenter.onPaymentCancelled() }

    override fun hppManagerFailedWithError(error: HPPError) {
        presenter.onPaymentError(error)
    }

    override fun hppManagerCompletedWithResult(responseObject: Any) {
        presenter.onPaymentSuccess(responseObject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_detail)
        initToolbar(true, getString(R.string.battery_service_detail_title))

        initPresenter()
        // The !! throws a NullPointerException if the activity is started without the extra, for
        // example by an intent not made with createIntent.
        val batteryService = intent.getParcelableExtra<BatteryService>(EXTRA_BATTERY_SERVICE)!!
        // The service is handed over before any listener can fire and before onResume triggers
        // updateView, so the presenter already holds it.
        presenter.setBatteryService(batteryService)

        // Button click listeners
        batteryDetailPickupPointsButton.setOnClickListener { v -> presenter.onPickupPointsClicked() }
        batteryDetailBatteryDeliveryButton.setOnClickListener { v -> presenter.onDeliveryClicked() }
        batteryDetailBindBatteryButton.setOnClickListener { v -> presenter.onBindClicked() }
        batteryDetailReplaceBatteryButton.setOnClickListener { v -> presenter.onReplaceClicked() }
        // Goes straight to the payment fragment, the same call navigateToPayment and
        // navigateToExtend make.
        batteryDetailUpdatePaymentButton.setOnClickListener { v -> presenter.showPaymentFragment() }
        batteryDetailCancelButton.setOnClickListener { v -> presenter.onCancelClicked() }
        // Passes this activity to the presenter together with the subject text for the support
        // email.
        batteryDetailContactSupportButton.setOnClickListener {
            presenter.sendSupportEmail(
                this, getString(R.string.battery_service_detail_support_email_title)
            )
        }
        batteryDetailCoordinateReturnButton.setOnClickListener { v -> presenter.onCoordinateReturnClicked() }
        batteryDetailReturnPointsButton.setOnClickListener { v -> presenter.onReturnPointsClicked() }
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and again each time the user comes back from a screen this one
        // started, so the view is redrawn from the presenter's current data.
        presenter.updateView()
    }

    // Hides only the banner and four buttons; the coordinate return, return points, update payment
    // and cancel buttons keep their state and are hidden only by hideBatteryDetails,
    // hideExtendButton and hideCancelButton.
    override fun resetStatusViews() {
        batteryDetailStatusContainer.hide()
        batteryDetailPickupPointsButton.hide()
        batteryDetailBatteryDeliveryButton.hide()
        batteryDetailBindBatteryButton.hide()
        batteryDetailReplaceBatteryButton.hide()
    }

    override fun showReplaceBatteryButton() {
        batteryDetailReplaceBatteryButton.show()
    }

    override fun showBatteryDeliveryButton() {
        batteryDetailBatteryDeliveryButton.show()
    }

    override fun showBind(batteryService: BatteryService) {
        startActivity(BatteryServiceBindActivity.createIntent(this, batteryService))
    }

    override fun showPickupPoints(batteryService: BatteryService) {
        startActivity(BatteryServicePickupPointsActivity.createIntent(this, batteryService))
    }

    override fun showDelivery(batteryService: BatteryService) {
        startActivity(BatteryServiceDeliveryActivity.createIntent(this, batteryService))
    }

    override fun showReturnPoints(batteryService: BatteryService) {
        startActivity(BatteryServiceReturnPointsActivity.createIntent(this, batteryService))
    }

    override fun navigateToCancel(batteryService: BatteryService) {
        startActivity(BatteryServiceCancelActivity.createIntent(this, batteryService))
    }

    override fun showCoordinateReturn(batteryService: BatteryService) {
        startActivity(BatteryServiceCoordinateReturnActivity.createIntent(this, batteryService))
    }

    override fun showReturnPointsButton() {
        batteryDetailReturnPointsButton.show()
    }

    override fun showBindBatteryButton() {
        batteryDetailBindBatteryButton.show()
    }

    override fun showPickupPointsButton() {
        batteryDetailPickupPointsButton.show()
    }

    // The three status methods write into the same banner views, so whichever is called last is
    // what the user sees.
    override fun showNoBatteryStatus() {
        batteryDetailStatusContainer.show()
        batteryDetailStatusIcon.setImageDrawable(getDrawable(R.drawable.ic_battery_pending))
        batteryDetailStatusTitle.setText(R.string.battery_details_notf_bind_required_title)
        batteryDetailStatusDesc.setText(R.string.battery_details_notf_bind_required_desc)
    }

    override fun showCoordinateReturnButton() {
        batteryDetailCoordinateReturnButton.show()
    }

    override fun showCancellingStatus() {
        batteryDetailStatusContainer.show()
        batteryDetailStatusIcon.setImageDrawable(getDrawable(R.drawable.ic_battery_pending))
        batteryDetailStatusTitle.setText(R.string.battery_details_notf_cancelling_title)
        batteryDetailStatusDesc.setText(R.string.battery_details_notf_cancelling_desc)
    }

    override fun showPaymentErrorStatus() {
        batteryDetailStatusContainer.show()
        batteryDetailStatusIcon.setImageDrawable(getDrawable(R.drawable.ic_battery_error))
        batteryDetailStatusTitle.setText(R.string.battery_details_notf_payment_error_title)
        batteryDetailStatusDesc.setText(R.string.battery_details_notf_payment_error_desc)
    }

    // Uses add rather than replace, so a second call puts a further fragment into the same
    // container; commit is asynchronous, while the container is shown at once.
    override fun showFragment(fragment: Fragment) {
        fragmentManager.beginTransaction()
            .add(R.id.batteryServiceDetailPaymentsContainer, fragment)
            .commit()
        batteryServiceDetailPaymentsContainer.show()
    }

    override fun hideLoading() {
        // Only hides the container; any fragment added by showFragment stays attached.
        batteryServiceDetailPaymentsContainer.hide()
    }

    override fun showError() {
        showToastResource(R.string.payment_generic_error)
    }

    override fun navigateToRent(batteryService: BatteryService) {
        // The service argument is not passed on; the rent screen opens with just the context.
        startActivity(BatteryServiceRentActivity.createIntent(this))
    }

    // Paying, and extending the service, both open the payment page here.
    override fun navigateToPayment(batteryService: BatteryService) {
        presenter.showPaymentFragment()
    }

    override fun navigateToExtend(batteryService: BatteryService) {
        presenter.showPaymentFragment()
    }

    // Changing the battery is binding the new one.
    override fun navigateToChange(batteryService: BatteryService) {
        showBind(batteryService)
    }

    // Returning reuses the coordinate return screen, the same one its button opens.
    override fun navigateToReturn(batteryService: BatteryService) {
        showCoordinateReturn(batteryService)
    }

    // With a battery bound: replace it, or hand it back.
    override fun showBatteryDetails() {
        showReplaceBatteryButton()
        showCoordinateReturnButton()
        showReturnPointsButton()
    }

    // Exact counterpart of showBatteryDetails, hiding the same three buttons.
    override fun hideBatteryDetails() {
        batteryDetailReplaceBatteryButton.hide()
        batteryDetailCoordinateReturnButton.hide()
        batteryDetailReturnPointsButton.hide()
    }

    // Without a battery: have one delivered, or bind the one picked up.
    override fun showPickupPointsInfo() {
        showBatteryDeliveryButton()
        showBindBatteryButton()
    }

    override fun hideExtendButton() {
        // This button opens the payment fragment, so hiding it removes that entry point from the
        // screen.
        batteryDetailUpdatePaymentButton.hide()
    }

    override fun hideCancelButton() {
        batteryDetailCancelButton.hide()
    }
}
