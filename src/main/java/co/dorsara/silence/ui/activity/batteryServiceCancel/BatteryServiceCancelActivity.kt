/*
 * Confirms the cancellation of a battery service that arrives as a Parcelable extra in the launch
 * intent. onCreate inflates the layout, injects the presenter, hands it the service, and wires two
 * buttons: one asks the presenter to cancel, the other just closes the screen. The presenter
 * answers through the view callbacks, which swap the body text or, on success, move on to the
 * cancelled screen. The presenter is disposed when the activity is destroyed.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.BatteryService
import co.dorsara.silence.ui.activity.batteryServiceCancelled.BatteryServiceCancelledActivity
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_battery_service_cancel.*

class BatteryServiceCancelActivity : BaseActivity(), BatteryServiceCancelView {

    companion object {
        private const val EXTRA_BATTERY_SERVICE = "EXTRA_BATTERY_SERVICE"

        /**
         * Starting the screen through this builder matters because onCreate reads the extra with a
         * non-null assertion.
         */
        fun createIntent(context: Context, batteryService: BatteryService): Intent {
            return Intent(context, BatteryServiceCancelActivity::class.java).apply {
                putExtra(EXTRA_BATTERY_SERVICE, batteryService)
            }
        }
    }

    @Inject
    lateinit var presenter: BatteryServiceCancelPresenter

    // Throws ClassCastException if the application object is not a SilenceApp.
    private fun injectDependencies() {
        (application as SilenceApp).appComponent
                .createBatteryServiceCancelBuilder(BatteryServiceCancelModule(this))
                .injectMembers(this)
    }

    // Showing and hiding do not change any view's visibility; they only switch the body between
    // two strings.
    override fun showCancelOption() {
        txt_battery_service_cancel_body.setText(R.string.battery_service_cancel_body_2)
    }

    override fun hideCancelOption() {
        txt_battery_service_cancel_body.setText(R.string.battery_service_cancel_body_1)
    }

    // finish runs after the next screen is started, so pressing back there does not return to this
    // confirmation.
    override fun onCancelSuccess() {
        startActivity(BatteryServiceCancelledActivity.create(this))
        finish()
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_service_cancel)

        // Must run before the presenter is used below, since reading the lateinit field before
        // injection throws.
        injectDependencies()

        // Throws NullPointerException if the intent carries no service under this key.
        val batteryService = intent.getParcelableExtra<BatteryService>(EXTRA_BATTERY_SERVICE)!!
        presenter.onBatteryServiceLoaded(batteryService)

        btn_continue_cancelling.setOnClickListener {
            presenter.cancelBatteryService()
        }

        txt_do_not_cancel.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, while the view it calls back into still exists.
        presenter.dispose()
        super.onDestroy()
    }

}
