/*
 * Passes each Bluetooth device to CryptoUtil.inspect and then accepts it, so it never drops a
 * device.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import android.bluetooth.BluetoothDevice;

import app.ble.CryptoUtil;

import io.reactivex.functions.Predicate;

final class BluetoothDeviceFilter<T> implements Predicate<BluetoothDevice>
{
	public static final BluetoothDeviceFilter	INSTANCE	= new BluetoothDeviceFilter<>();
	
	@Override
	public final boolean	test(BluetoothDevice bluetoothDevice)
	{
		// An exception thrown here reaches the stream as an error.
		CryptoUtil.inspect(bluetoothDevice);
		return true;
	}
	
}
