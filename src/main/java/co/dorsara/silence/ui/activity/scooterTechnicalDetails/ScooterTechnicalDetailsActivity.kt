/*
 * Shows a scooter's technical details. The Intent from createIntent carries the Scooter, and
 * onCreate injects the presenter and hands it that Scooter. onResume asks the presenter to load
 * again on every resume. The presenter answers through showScooter, which fills the labels, and
 * showBleAddress, which reveals the Bluetooth section with a firmware version. Injection must run
 * before any presenter call, and the presenter is disposed when the activity is destroyed.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.util.PaymentConfig.INSTANCE as PaymentConfig
import app.util.ScooterDateFormatter.INSTANCE as ScooterDateFormatter
import app.scanner.BaseActivity
import app.ui.util.hide
import app.ui.util.show
import app.common.UnitsFormatter.instance as UnitsFormatter
import app.common.date.DateUtils
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_scooter_technical_details.*

class ScooterTechnicalDetailsActivity : BaseActivity(), ScooterTechnicalDetailsView {

    @Inject
    lateinit var presenter: ScooterTechnicalDetailsPresenter

    @Inject
    lateinit var dateUtils: DateUtils

    companion object {
        private const val EXTRA_SCOOTER = "EXTRA_SCOOTER"

        /**
         * The Scooter is stored as a parcelable extra, and onCreate reads it back under the same
         * key and requires it to be present.
         */
        fun createIntent(context: Context, scooter: Scooter): Intent {
            return Intent(context, ScooterTechnicalDetailsActivity::class.java).apply {
                putExtra(EXTRA_SCOOTER, scooter)
            }
        }
    }

    // Builds this screen's injection component with a module bound to this activity, which fills
    // presenter and dateUtils.
    private fun initInjection() {
        (application as SilenceApp).appComponent.createScooterTechnicalDetailsBuilder(ScooterTechnicalDetailsModule(this)).inject(this)
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_technical_details)

        initToolbar(true, getString(R.string.scooter_technical_details_title))

        initInjection()

        // Runs after initInjection so that the lateinit presenter is already set.
        presenter.bindScooter(intent.extras!!.getParcelable(EXTRA_SCOOTER)!!)
    }

    override fun onDestroy() {
        // The presenter is disposed before the base class runs its own teardown.
        presenter.dispose()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        presenter.loadScooter()
    }

    override fun showScooter(scooter: Scooter) {
        // The hint embeds the frame limit looked up by the scooter's frameNo.
        scooterTechDetailsAutonomyHintTextView.text = getString(
            R.string.scooter_technical_details_autonomy_hint,
            PaymentConfig.getFrameLimit(scooter.frameNo)
        )

        // A null model or resource value sets the label text to null instead of failing.
        scooterTechDetailsModel.text = scooter.model?.resValue?.let(this::getString)

        scooterTechDetailsRevision.text = scooter.revision
        scooterTechDetailsManufactureDate.text = scooter.manufactureDate
        // The refresh date is formatted only when lastReportTime is non-null; otherwise the label
        // gets null.
        scooterTechDetailsRefreshDate.text = scooter.lastReportTime
            ?.let { ScooterDateFormatter.formatDate(it, dateUtils) }
        scooterTechDetailsImei.text = scooter.imei
        scooterTechDetailsVin.text = scooter.frameNo
        // The odometer is scaled by 1000 before formatting, so 12 becomes 12000f, and a null
        // odometer shows as a zero distance.
        scooterTechDetailsOdometer.text = UnitsFormatter.formatDistance(this, (scooter.odometer?.toFloat() ?: 0f) * 1000f)
        // When batteryOut is set, autonomy, charge and battery temperature read N/A, while motor
        // and inverter temperatures are still shown. Otherwise autonomy is scaled by 1000 like the
        // odometer, so 3.5 becomes 3500f.
        scooterTechDetailsAutonomy.text = if (scooter.batteryOut) "N/A" else UnitsFormatter.formatDistance(this, scooter.autonomy * 1000f)
        scooterTechDetailsBattery.text = if (scooter.batteryOut) "N/A" else getString(R.string.percent_value, scooter.batterySoc)

        scooterTechDetailsBatteryTemp.text = if (!scooter.batteryOut) UnitsFormatter.formatTemperature(this, scooter.batteryTemperature) else "N/A"
        scooterTechDetailsMotorTemp.text = UnitsFormatter.formatTemperature(this, scooter.motorTemperature)
        scooterTechDetailsInversorTemp.text = UnitsFormatter.formatTemperature(this, scooter.inverterTemperature)
    }

    override fun showBleAddress(firmwareVersion: String) {
        scooterTechDetailsBluetoothPreSeparator.hide()
        scooterTechDetailsBluetoothContainer.show()

        scooterTechDetailsFirmwareVersion.text = firmwareVersion

        // Posted to the scroll view's queue so the scroll runs after the newly shown Bluetooth
        // container has been laid out.
        scroll_scooter_technical_details.post {
            scroll_scooter_technical_details.fullScroll(130)
        }
    }
}
