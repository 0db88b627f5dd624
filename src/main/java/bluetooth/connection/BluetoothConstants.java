package bluetooth.connection;

import android.Manifest;

/**
 * Shared constants of the Bluetooth screens.
 */
public final class BluetoothConstants {

    /**
     * Asked for before scanning, bonding or connecting: discovery reports devices only with the
     * location permission.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private BluetoothConstants() {
    }
}
