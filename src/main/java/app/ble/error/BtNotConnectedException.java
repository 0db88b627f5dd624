package app.ble.error;

/**
 * The scooter is not connected over Bluetooth.
 */
public class BtNotConnectedException extends Exception {

    public BtNotConnectedException(String message) {
        super(message);
    }
}
