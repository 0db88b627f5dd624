package app.ble.error;

/**
 * The scooter is not connected over Bluetooth.
 */
public class BluetoothNotConnectedException extends Exception {

    public BluetoothNotConnectedException(String message) {
        super(message);
    }
}
