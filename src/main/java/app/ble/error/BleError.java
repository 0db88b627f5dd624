package app.ble.error;

import android.bluetooth.BluetoothGatt;

/**
 * An error of the BLE command channel. A plain BleError carries a GATT status the scooter or the
 * stack reported; the nested kinds are the cases the client and the repository tell apart.
 */
public class BleError extends Exception {

    /**
     * The status the scooter answers with while it has not accepted the RSDK key.
     */
    public static final int SCOOTER_NOT_AUTHENTICATED = 136;

    private final int code;

    public BleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Authentication and encryption refusals, and the scooter's own not-authenticated status,
     * become {@link BleAuthException}; any other status a plain BleError.
     */
    public static BleError fromCode(int code) {
        switch (code) {
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
            case SCOOTER_NOT_AUTHENTICATED:
                return new BleAuthException(code);
            default:
                return new BleError(code, "GATT status " + code);
        }
    }

    /**
     * The scooter refused the key: a fresh RSDK must be sent before commands are accepted.
     */
    public static class BleAuthException extends BleError {
        public BleAuthException(int code) {
            super(code, "BLE authentication refused, GATT status " + code);
        }
    }

    /**
     * The scooter answered, but not what the command expects; sending it again does not help.
     */
    public static class BleNonRetryableException extends BleError {
        public BleNonRetryableException() {
            super(BluetoothGatt.GATT_SUCCESS, "Unexpected reply from the scooter");
        }
    }

    /**
     * The scooter has no reply ready yet.
     */
    public static class BusyException extends BleError {
        public BusyException() {
            super(BluetoothGatt.GATT_SUCCESS, "The scooter is busy");
        }
    }
}
