/*
 * Accepts every Bluetooth device, so adding it to a stream lets all items through unchanged.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import android.bluetooth.BluetoothDevice;

import io.reactivex.functions.Predicate;

final class AllDevicesFilter<T> implements Predicate<BluetoothDevice>
{
	public static final AllDevicesFilter	INSTANCE	= new AllDevicesFilter<>();
	
	@Override
	public final boolean	test(BluetoothDevice bluetoothDevice)
	{
		return true;
	}
	
}
