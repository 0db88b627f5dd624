/*
 * Holds a GATT status code together with at most one target, either a characteristic or a
 * descriptor, and never both. The two target constructors first run the code-only constructor.
 */
package app.ble.packet;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class GattResult {

    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;
    private int code;

    public GattResult(int code) {
        this.code = code;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public int getCode() {
        return code;
    }

    /**
     * True when either constructor with a target was given a non-null characteristic or
     * descriptor.
     */
    public boolean hasTarget() {
        return characteristic != null || descriptor != null;
    }

    public GattResult(int code, BluetoothGattCharacteristic characteristic) {
        this(code);
        this.characteristic = characteristic;
    }

    public GattResult(int code, BluetoothGattDescriptor descriptor) {
        this(code);
        this.descriptor = descriptor;
    }

}
