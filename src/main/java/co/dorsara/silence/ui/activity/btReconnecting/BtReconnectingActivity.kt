/*
 * Reconnects to one known device named by its MAC address and name from the launching intent, and
 * reports the outcome to the caller as an activity result. onCreate reads both extras and starts
 * presenter.connect. Success shows a toast, sets RESULT_OK and finishes, while a permissions error
 * sets RESULT_CANCELED and finishes. Reconnect and discovery errors leave the screen open, and the
 * cancel button finishes without setting a result.
 */
package co.dorsara.silence.ui.activity.btReconnecting

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import eco.silence.my.R
import javax.inject.Inject

class BtReconnectingActivity :
    BaseActivity(),
    BtReconnectingView {

    @Inject
    lateinit var presenter: BtReconnectingPresenter

    private fun initViews() {
        findViewById<Button>(R.id.btReconnectingCancelButton).setOnClickListener { finish() }
    }

    private fun injectDependencies() {
        (application as SilenceApp)
            .appComponent
            .createBtReconnectingBuilder(
                BtReconnectingModule(this),
            ).inject(this)
    }

    // region BtReconnectingView

    override fun onConnected() {
        // RESULT_OK is set before finish so the caller receives it.
        showToastResource(R.string.bt_reconnecting_device_sync)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The screen stays open on failure; the user leaves through the cancel button.
     */
    override fun showReconnectError() {
        // No-op.
    }

    override fun showDeviceName(deviceName: String) {
        findViewById<TextView>(R.id.btReconnectingSearchingTitleTextView).text =
            getString(R.string.bt_reconnecting_searching_title, deviceName)
    }

    override fun showDiscoveryError() {
        // No-op.
    }

    override fun showPermissionsError() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun showPermissionsRationale() {
        showToastResource(R.string.bt_discovering_permissions_denied)
    }

    // endregion BtReconnectingView

    // region BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bt_reconnecting)
        injectDependencies()
        initViews()
        // Both extras are required: the !! operators throw NullPointerException if the intent has
        // no extras or lacks either key.
        val macAddress =
            intent.extras!!.getString("EXTRA_DEVICE_MAC_ADDRESS")!!
        val deviceName =
            intent.extras!!.getString("EXTRA_DEVICE_NAME")!!
        presenter.connect(macAddress, deviceName)
    }

    override fun onDestroy() {
        // Lets the presenter stop its connection work before the activity goes away.
        presenter.onDestroy()
        super.onDestroy()
    }

    // endregion BaseActivity
}
