package gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import scooter.device.ScooterDevice;

/**
 * Stand-in for the phone's GATT link to a device under Robolectric, whose ShadowBluetoothGatt
 * answers every read with success: a read of the scooter stand-in's command characteristic
 * (stubs/scooter/device) gets the status that the scooter answers with, so a link that has not
 * been authenticated with the RSDK key is refused as a real scooter refuses it.
 */
@Implements(BluetoothGatt.class)
public class GattLink extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt gatt;

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic instanceof ScooterDevice.CommandCharacteristic) {
            int status = ((ScooterDevice.CommandCharacteristic) characteristic).getStatus();
            if (status != BluetoothGatt.GATT_SUCCESS) {
                getGattCallback().onCharacteristicRead(gatt, characteristic, status);
                return true;
            }
        }
        return super.readCharacteristic(characteristic);
    }
}
