/*
 * Lets the user rent a battery through a payment fragment shown inside this screen. After
 * injection, onCreate calls presenter.onViewReady and connects the rent button to
 * showPaymentFragment and the conditions text to onTermsClicked. The payment flow reports back
 * through the HPPManagerListener callbacks. These are passed on to the presenter as cancel,
 * success or error. The presenter's view calls then show or hide the container, show a toast, open
 * a web page, or finish with a result.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.scanner.BaseActivity
import app.ui.util.hide
import app.ui.util.show
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.ui.activity.webView.WebViewActivity
import com.realexpayments.hpp.HPPError
import com.realexpayments.hpp.HPPManagerListener
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_battery_rent.*

class BatteryServiceRentActivity : BaseActivity(), BatteryServiceRentView, HPPManagerListener<Any> {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BatteryServiceRentActivity::class.java)
        }
    }

    @Inject
    lateinit var presenter: BatteryServiceRentPresenter

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_rent)
        initToolbar(true, getString(R.string.rent_battery_title))

        setupDependencies()

        // Runs only after setupDependencies, because the presenter is lateinit.
        presenter.onViewReady()

        batteryRentButton.setOnClickListener { presenter.showPaymentFragment() }
        batteryRentConditionsTextView.setOnClickListener { presenter.onTermsClicked() }
    }

    private fun setupDependencies() {
        application.let {
            it as SilenceApp
            it.getAppComponent().createBatteryServiceRentBuilder(BatteryServiceRentModule(this)).injectMembers(this)
        }
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun hppManagerCancelled() {
        // A cancelled payment is reported as finished loading, not as an error.
        presenter.onLoadingFinished()
    }

    override fun hppManagerCompletedWithResult(t: Any) {
        presenter.onPaymentSuccess(t)
    }

    override fun hppManagerFailedWithError(error: HPPError) {
        presenter.onPaymentError(error)
    }

    override fun showFragment(fragment: Fragment) {
        // Uses the framework fragmentManager, because the type is android.app.Fragment. It calls
        // add rather than replace, so a second call puts another fragment into the same container.
        fragmentManager.beginTransaction().add(R.id.batteryRentPaymentsContainer, fragment).commit()
        show(batteryRentPaymentsContainer)
    }

    override fun showError() {
        showToastResource(R.string.payment_generic_error)
    }

    override fun showSuccess() {
        // The caller receives result code 700 in onActivityResult once this activity finishes.
        setResult(700)
        finish()
    }

    override fun hideLoading() {
        // This only hides the container; any fragment added to it stays attached.
        hide(batteryRentPaymentsContainer)
    }

    override fun openUrl(webUrl: String) {
        startActivity(WebViewActivity.createIntent(this, webUrl))
    }

}
