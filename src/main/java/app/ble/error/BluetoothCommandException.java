package app.ble.error;

/**
 * A Bluetooth command reached the scooter but failed.
 */
public class BluetoothCommandException extends Exception {

    public BluetoothCommandException(String message) {
        super(message);
    }
}
