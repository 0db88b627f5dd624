package bluetooth.connection.errors.exceptions;

/**
 * Bonding with a device failed after all its retries.
 */
public class BondFailedException extends Exception {

    public BondFailedException() {
        super("Bonding with the device failed");
    }
}
