/*
 * Lists nearby Bluetooth devices as the presenter reports them and hands a tapped device to the
 * presenter to connect. onCreate sets the layout, injects the presenter, builds the list and then
 * asks the presenter for permissions. After that the presenter drives the screen through the
 * BtDiscoveringView callbacks: devices are appended, the progress view is toggled, and outcomes
 * are shown as toasts. Starting a connection closes the screen, and onDestroy disposes the
 * presenter before the activity is torn down.
 */
package co.dorsara.silence.ui.activity.btDiscovering

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.ui.BluetoothDeviceAdapter
import app.scanner.BaseActivity
import app.ui.util.invisible
import app.ui.util.show
import co.dorsara.silence.application.SilenceApp
import eco.silence.my.R
import javax.inject.Inject

class BtDiscoveringActivity :
    BaseActivity(),
    BtDiscoveringView,
    BluetoothDeviceAdapter.OnDeviceClickListener {

    @Inject
    lateinit var presenter: BtDiscoveringPresenter

    private lateinit var btDevicesAdapter: BluetoothDeviceAdapter

    /**
     * The adapter must be assigned before the presenter can call addDevice, so onCreate runs this
     * before requesting permissions; the recycler view is looked up by id on each use rather than
     * cached.
     */
    private fun initViews() {
        btDevicesAdapter = BluetoothDeviceAdapter(this)
        findViewById<RecyclerView>(R.id.btDiscoveringBtDevicesRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.btDiscoveringBtDevicesRecyclerView).adapter = btDevicesAdapter
        findViewById<Button>(R.id.btDiscoveringCancelButton).setOnClickListener { finish() }
    }

    private fun injectDependencies() {
        (application as SilenceApp)
            .appComponent
            .createBtDiscoveringBuilder(
                BtDiscoveringModule(this),
            ).injectMembers(this)
    }

    // region - BtDiscoveringView

    override fun addDevice(device: BluetoothDevice) {
        // The list is shown on every added device, so it becomes visible with the first result.
        findViewById<RecyclerView>(R.id.btDiscoveringBtDevicesRecyclerView).show()
        btDevicesAdapter.addDevice(device)
    }

    override fun showLoading2() {
        findViewById<View>(R.id.btDiscoveringProgressView).show()
    }

    override fun hideLoading2() {
        findViewById<View>(R.id.btDiscoveringProgressView).invisible()
    }

    /**
     * The screen finishes as soon as connecting starts; it does not wait for showConnected.
     */
    override fun showConnecting() {
        finish()
    }

    override fun showPermissionsDenied() {
        showToastResource(R.string.bt_discovering_permissions_denied)
    }

    // endregion - BtDiscoveringView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bt_discovering)
        injectDependencies()
        initViews()
        // Runs last so the presenter can report devices into an already built list.
        presenter.requestPermissions()
    }

    override fun onDestroy() {
        // Disposed before super so presenter work stops before the activity is torn down.
        presenter.dispose()
        super.onDestroy()
    }

    override fun showError() {
        showToastResource(R.string.bt_discovering_error_discovering)
    }

    override fun showConnectionFailed() {
        showToastResource(R.string.bt_discovering_error_pairing)
    }

    // region - BluetoothDeviceAdapter.OnDeviceClickListener

    override fun onDeviceClick(bluetoothDevice: BluetoothDevice) {
        presenter.connectScooter(bluetoothDevice)
    }

    // endregion - BluetoothDeviceAdapter.OnDeviceClickListener

    override fun showConnected() {
        showToastResource(R.string.bt_discovering_device_paired)
    }
}
