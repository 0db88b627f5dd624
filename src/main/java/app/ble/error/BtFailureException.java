package app.ble.error;

/**
 * A Bluetooth command reached the scooter but failed.
 */
public class BtFailureException extends Exception {

    public BtFailureException(String message) {
        super(message);
    }
}
