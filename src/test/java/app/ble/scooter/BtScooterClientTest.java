package app.ble.scooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import app.ble.error.BleError;
import bluetooth.connection.ContextualStorageImpl;
import co.dorsara.silence.domain.model.BtScooterReport;
import co.dorsara.silence.domain.model.ScooterPowerState;
import co.dorsara.silence.domain.model.ScooterRsdk;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import scooter.device.ScooterDevice;

/** The BLE command channel end to end: client, BLE core, Robolectric's GATT and the scooter stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtScooterClientTest {
    private static final String MAC = "00:11:22:33:AA:BB";
    private static final String KEY = "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f";

    /**
     * Takes the place of the computation scheduler from setUp on, so any delay or timeout the
     * client schedules moves only with advanceTimeBy.
     */
    private final TestScheduler time = new TestScheduler();
    private final ScooterDevice scooter = new ScooterDevice(() -> KEY);
    private BtScooterClient client;

    @Before
    public void setUp() {
        // Installed before the client is built, so each later request for the computation
        // scheduler gets the test scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            for (BluetoothGattService service : scooter.getServices()) {
                shadowOf(gatt).addDiscoverableService(service);
            }
            shadowOf(gatt).notifyConnection(MAC);
        });
        client = new BtScooterClient(new ContextualStorageImpl(app), app, MAC);
        // the scooter takes commands only once the link is authenticated with its key
        client.authenticate(new ScooterRsdk(KEY)).test();
        // Two virtual seconds let the authentication exchange finish before any test sends a
        // command.
        time.advanceTimeBy(2, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() {
        // Puts back the default scheduler handlers, so the test scheduler does not carry into
        // other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void powerOnIsAnsweredOkAndTheScootersReportReadsOn() {
        TestObserver<Void> result = client.powerOn().test();
        time.advanceTimeBy(3, TimeUnit.SECONDS);

        result.assertComplete();
        assertTrue(scooter.isPowered());
        TestObserver<BtScooterReport> report = client.getReport().test();
        time.advanceTimeBy(3, TimeUnit.SECONDS);
        assertEquals(ScooterPowerState.POWER_ON, report.values().get(0).getPowerState());
    }

    @Test
    public void wrongReplyIsNonRetryable() {
        scooter.refuse("$PWON");

        TestObserver<Void> result = client.powerOn().test();
        time.advanceTimeBy(3, TimeUnit.SECONDS);

        result.assertError(BleError.BleNonRetryableException.class);
    }

    @Test
    public void silentScooterTimesOut() {
        scooter.stopAnswering();

        TestObserver<Void> result = client.powerOn().test();
        // After nine virtual seconds with no reply the call is still open, and two more, eleven in
        // all, bring the TimeoutException, so the limit falls after 9 and by 11 seconds.
        time.advanceTimeBy(9, TimeUnit.SECONDS);
        result.assertNotTerminated();
        time.advanceTimeBy(2, TimeUnit.SECONDS);

        result.assertError(TimeoutException.class);
    }
}
