/*
 * Maps a device's list of service UUIDs back to that same device. Each UUID is written to the
 * debug log, then a Single emitting the stored device is returned. An empty list logs nothing and
 * still emits the device.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.UUID;

final class ServicesFunction<T, R> implements Function<List<UUID>, SingleSource<? extends BluetoothDevice>> {

    final BluetoothDevice device;

    @Override
    public final SingleSource<? extends BluetoothDevice> apply(List<UUID> btServices) {
        for (UUID serviceUuid : btServices) {
            Log.d("BluetoothService", serviceUuid.toString());
        }
        return Single.just(device);
    }

    ServicesFunction(BluetoothDevice device) {
        this.device = device;
    }
}
