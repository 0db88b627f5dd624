/*
 * Runs a scooter power action behind a fingerprint prompt and then closes itself. onCreate injects
 * the presenter, hands it the scooter id from the intent and asks it to show the prompt. The
 * presenter answers through the view callbacks. Cancel, success and error all end by finishing the
 * activity; showProgress only shows a loader.
 */
package co.dorsara.silence.ui.activity.scooterPowerControl

import android.os.Bundle
import co.dorsara.silence.application.SilenceApp
import app.scanner.BaseActivity
import eco.silence.my.R
import javax.inject.Inject

class ScooterPowerControlActivity : BaseActivity(), ScooterPowerControlView {

    @Inject
    lateinit var presenter: ScooterPowerControlPresenter

    override fun isSecurityEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_power_control)

        // Injection must run before the presenter is touched, since it is lateinit and would throw
        // if read first.
        initInjection()
        // Throws NullPointerException if the intent has no extras or no scooter id.
        val scooterId = intent.extras!!.getString("EXTRA_SCOOTER_ID")!!

        presenter.setScooterId(scooterId)
        presenter.showBiometricsPrompt(
                this,
                "Necesitamos solo tu huella para procesar la operación !",
                null,
                "Cancelar")
    }

    override fun onDestroy() {
        presenter.clear()
        super.onDestroy()
    }

    private fun initInjection() {
        (application as SilenceApp).appComponent
                .createScooterPowerControlBuilder(
                        ScooterPowerControlModule(this)
                )
                .injectMembers(this)
    }

    override fun onBiometricsCancelled() {
        // When this activity is the root of its task, the whole task is finished and removed as
        // well.
        if (isTaskRoot) {
            finishAndRemoveTask()
        } else {
            finish()
        }

        // Zero animation ids make the close happen without a transition.
        overridePendingTransition(0, 0)
    }

    override fun showProgress() {
        showLoading2()
    }

    override fun onPowerToggled() {
        showToast("Success")
        onBiometricsCancelled()
    }

    override fun showErrorDialog() {
        showToast("Error")
        onBiometricsCancelled()
    }
}
