package app.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * Byte helpers for the scooter's key packets, and the trace of devices seen while scanning.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * The index-th byte of value, counted from 1 at the least significant byte:
     * byteAt(0xA5B6, 1) is 0xB6 and byteAt(0xA5B6, 2) is 0xA5.
     */
    public static byte byteAt(int value, int index) {
        return (byte) (value >> ((index - 1) * 8));
    }

    /**
     * Decodes a hex key ("00ff…", either case) into its bytes, two digits per byte.
     */
    public static byte[] toByteArray(String hexKey) {
        if (hexKey.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd length hex key");
        }
        byte[] bytes = new byte[hexKey.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hexKey.charAt(2 * i), 16);
            int low = Character.digit(hexKey.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex key");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Logs a device found while scanning: its name, address and bond state.
     */
    public static void inspect(BluetoothDevice device) {
        Log.d("Bluetooth", "Device found: " + device.getName() + " - " + device.getAddress()
                + " - bond state " + device.getBondState());
    }
}
