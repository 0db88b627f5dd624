package bluetooth.connection.errors.exceptions;

/**
 * The device has no Bluetooth adapter, or the adapter is off.
 */
public class BluetoothUnavailableException extends Exception {

    public BluetoothUnavailableException() {
        super("Bluetooth is not available");
    }
}
