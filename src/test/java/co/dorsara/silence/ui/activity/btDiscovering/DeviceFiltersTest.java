package co.dorsara.silence.ui.activity.btDiscovering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import io.reactivex.Observable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The discovery screen's filters keep every device found, named or not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFiltersTest {

    @Test
    public void everyDiscoveredDeviceIsKept() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice scooter = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(scooter).setName("S01");
        BluetoothDevice unnamed = adapter.getRemoteDevice("00:11:22:33:AA:CC");

        Observable.just(scooter, unnamed)
                .filter(AllDevicesFilter.INSTANCE)
                .filter(BluetoothDeviceFilter.INSTANCE)
                .test()
                .assertValues(scooter, unnamed);
    }
}
