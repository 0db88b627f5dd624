package co.dorsara.silence.ui.activity.btDiscovering;

import android.bluetooth.BluetoothDevice;

/**
 * Contract for the presenter
 */
public interface BtDiscoveringView {

    /**
     * Inform the view about a new device discovered
     *
     * @param btDevice {@link BluetoothDevice}
     */
    void addDevice(BluetoothDevice btDevice);

    /**
     * Show the loading screen
     */
    void showLoading2();

    /**
     * Hide the loading screen
     */
    void hideLoading2();

    /**
     * Display the connecting layout
     */
    void showConnecting();

    /**
     * Inform the user that the permissions were denied
     */
    void showPermissionsDenied();

    /**
     * Display the error layout
     */
    void showError();

    /**
     * Show a connection failure message
     */
    void showConnectionFailed();

    /**
     * Show a connected message
     */
    void showConnected();

}
