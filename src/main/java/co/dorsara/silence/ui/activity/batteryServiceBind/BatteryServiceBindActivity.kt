/*
 * Runs the battery-binding flow in one container, swapping fragments in with slide animations as
 * the injected presenter calls back through the BatteryServiceBindView methods. onCreate builds
 * the presenter's dependencies and then hands it the BatteryService from the launching intent, so
 * injection has to happen before any view callback can run. The intro, success and error fragments
 * are driven by the presenter, while continueAfterIntro, finishBindFlow and continueAfterError
 * forward user actions back to it or close the screen. Scans go out through the zxing integrator
 * with request code 100 and come back through onActivityResult to the presenter.
 */
package co.dorsara.silence.ui.activity.batteryServiceBind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.scanner.BaseActivity
import app.common.DialogFactory
import app.feature.support.BatteryBindErrorFragment
import app.feature.menu.BatteryBindIntroFragment
import app.fragment.batteryBindSuccess.BatteryBindSuccessFragment
import app.ui.util.addFragmentWithSlideInOutAnimations
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.BatteryService
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivity
import com.google.zxing.integration.android.IntentIntegrator
import eco.silence.my.R
import javax.inject.Inject

class BatteryServiceBindActivity : BaseActivity(), BatteryServiceBindView {

    @Inject
    lateinit var presenter: BatteryServiceBindPresenter

    //State
    private var errorFragment: BatteryBindErrorFragment? = null

    /**
     * Passes this activity to the module so the component can give the presenter its view. This
     * must run before presenter is read, because the field is lateinit and throws if read
     * uninitialised.
     */
    private fun injectDependencies() {
        val batteryServiceBindModule = BatteryServiceBindModule(this)
        (application as SilenceApp)
            .getAppComponent()
            .createBatteryServiceBindBuilder(batteryServiceBindModule).injectMembers(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_scrollable_fragment)
        injectDependencies()
        // createIntent writes this extra under the same key. The !! throws if the activity is
        // started without the extra.
        presenter.setBatteryService(intent.getParcelableExtra<BatteryService>("EXTRA_BATTERY_SERVICE")!!)
    }

    override fun onDestroy() {
        // Disposes the presenter before the base teardown, so its work is released while the
        // activity still exists.
        presenter.dispose()
        super.onDestroy()
    }

    override fun showLinkError() {
        hideVerifyEmailForm()
        // The cached fragment is reused only while the manager still holds it under its tag. If it
        // was removed or popped, or none was ever made, a new one is created, added with both
        // trailing flags true, and stored in errorFragment.
        errorFragment?.let { fragment ->
            if (supportFragmentManager
                    .findFragmentByTag("BatteryServiceBindErrorFragment") != null
            ) {
                // Skips the transaction when the fragment is already visible, so repeated errors
                // do not commit empty show operations.
                if (!fragment.isVisible) {
                    supportFragmentManager.beginTransaction().also { transaction ->
                        transaction.show(fragment)
                    }.commit()
                }
            } else {
                errorFragment = BatteryBindErrorFragment.newInstance()
                supportFragmentManager.addFragmentWithSlideInOutAnimations(
                    R.id.container, errorFragment!!,
                    "BatteryServiceBindErrorFragment", true, true
                )
            }
        } ?: run {
            errorFragment = BatteryBindErrorFragment.newInstance()
            supportFragmentManager.addFragmentWithSlideInOutAnimations(
                R.id.container, errorFragment!!,
                "BatteryServiceBindErrorFragment", true, true
            )
        }
    }

    override fun showLinkSuccess() {
        hideVerifyEmailForm()
        // There is no tag lookup here, so each call adds another success fragment to the
        // container.
        supportFragmentManager.addFragmentWithSlideInOutAnimations(
            R.id.container, BatteryBindSuccessFragment.newInstance(),
            "BatteryServiceBindSuccessFragment"
        )
    }

    override fun showBatterySelected() {
        initToolbar(false, getString(R.string.bind_battery_title))
        supportFragmentManager.addFragmentWithSlideInOutAnimations(
            R.id.container, BatteryBindIntroFragment.newInstance(),
            "BatteryServiceBindIntroFragment"
        )
    }

    override fun showPermissionDenied() {
        DialogFactory.instance.createOkDialog(
            this,
            -1,
            R.string.bind_battery_no_qr_permissions
        ).show()
    }

    override fun openScanner() {
        // Launches the scanner with a custom capture activity, beep off and orientation unlocked.
        // The screen title is passed as the EXTRA_TITLE extra.
        val integrator = IntentIntegrator(this)
            .setOrientationLocked(false)
            .setRequestCode(100)
            .setBeepEnabled(false)
            .setCaptureActivity(QRScannerActivity::class.java)
            .addExtra("EXTRA_TITLE", getString(R.string.bind_battery_title))
        integrator.initiateScan()
    }

    override fun showLoading() {
        showLoading2()
    }

    override fun hideLoading() {
        hideLoading2()
    }

    override fun navigateBack() {
        onBackPressed()
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code passed to the scanner in openScanner
            100 -> {
                val intentResult = IntentIntegrator.parseActivityResult(resultCode, data)
                // contents is null when no code was read, as when the scan is cancelled. In that
                // case the presenter gets onViewReady instead of a barcode.
                intentResult.contents?.let {
                    presenter.onBarcodeScanned(it)
                } ?: presenter.onViewReady()
            }
            IntentIntegrator.REQUEST_CODE -> {
                // The scanner's default request code is ignored
            }
            else -> {
                // Request codes this activity did not issue are left to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun finishBindFlow() {
        finish()
    }

    fun continueAfterIntro() {
        // Called after the intro. The camera permission request goes through the presenter, which
        // then drives openScanner or showPermissionDenied.
        presenter.requestCameraPermission()
    }

    fun continueAfterError() {
        presenter.goBack()
    }

    //region starter
    companion object Starter {
        /**
         * Only this builder sets EXTRA_BATTERY_SERVICE. BatteryService must be Parcelable for
         * putExtra here and for the getParcelableExtra read in onCreate.
         */
        fun createIntent(context: Context, batteryService: BatteryService): Intent {
            val intent = Intent(context, BatteryServiceBindActivity::class.java)
            intent.putExtra("EXTRA_BATTERY_SERVICE", batteryService)
            return intent
        }
    }
    //endregion
}
