/*
 * Exercises the factory tools from a signed-up account that owns two scooters. The bind screen is
 * started from the package's launcher entry, and a typed frame number either opens the scooter
 * test for the matching scooter or opens nothing. A report command sent over BLE must reach a
 * simulated scooter device, and its reply must appear on the console. openTheFactoryTools must run
 * first in each test, since it seeds the server and sets bind, which bindByFrameNumber then
 * drives. The Bluetooth test prepares permissions, a bonded device and a GATT connection hook
 * before the scooter test screen is built.
 */
package co.dorsara.silence.ui.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.ui.factory.bindScooter.BindScooterActivity;
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestActivity;
import eco.silence.my.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import scooter.device.ScooterDevice;

/** The factory tools from their launcher entry: bind by frame number, test a command over BLE. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FactoryToolsTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Set by openTheFactoryTools and null until then, so bindByFrameNumber needs that call first.
     */
    private BindScooterActivity bind;

    /** A factory worker's account with two scooters; the tools opened from their launcher entry. */
    private void openTheFactoryTools() {
        String email = "factory-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        host.server().addScooter("sc-1", "VINS01A000000001", "860000001111111", "S01", "green", "First");
        host.server().addScooter("sc-2", "VINS01A000000002", "860000002222222", "S01", "green", "Second");
        host.server().assign("sc-1", email);
        host.server().assign("sc-2", email);
        Application app = RuntimeEnvironment.getApplication();
        // MAIN plus LAUNCHER, limited to this package, asks the package manager for this app's
        // launcher entries only. The same intent, retargeted at the bind screen, then starts it
        // the way a launcher would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(entry.activityInfo.name);
        }
        assertTrue(entries.contains(BindScooterActivity.class.getName()));
        bind = Robolectric.buildActivity(BindScooterActivity.class,
                launcher.setClassName(app, BindScooterActivity.class.getName())).setup().get();
    }

    private Intent bindByFrameNumber(String frameNumber) throws InterruptedException {
        ((EditText) bind.findViewById(R.id.bindScooterFactoryNumberEditText)).setText(frameNumber);
        bind.findViewById(R.id.bindScooterWithFactoryNumberButton).performClick();
        // peek leaves the intent queued so the next line can take and remove it. For a frame
        // number no scooter has, the wait ends with the queue empty, and null is returned.
        RealRepositories.awaitMain(() -> shadowOf(bind).peekNextStartedActivity() != null);
        return shadowOf(bind).getNextStartedActivity();
    }

    @Test
    public void bindingByFrameNumberTestsThatScooterAndAnUnknownNumberOpensNothing() throws Exception {
        openTheFactoryTools();

        Intent test = bindByFrameNumber("VINS01A000000002");
        assertEquals(ScooterTestActivity.class.getName(), test.getComponent().getClassName());
        // The extra is read back as a Scooter, to check that the scooter matching the typed frame
        // number, sc-2, was the one chosen.
        assertEquals("sc-2", test.<Scooter>getParcelableExtra("EXTRA_SCOOTER").getId());

        // No seeded scooter carries this frame number, so no screen may be started.
        assertNull(bindByFrameNumber("VINS01A000000009"));
    }

    @Test
    public void aReportCommandOverBluetoothFindsPairsAndShowsTheScootersReply() throws Exception {
        openTheFactoryTools();
        // The simulated device takes a supplier that reads sc-2's getRsdk() from the server when
        // it is called.
        ScooterDevice scooter = new ScooterDevice(() -> host.server().scooter("sc-2").getRsdk());
        Application app = RuntimeEnvironment.getApplication();
        AppHost.grantAtInstall(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // the worker's "Allow" to the location permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and the device marked as bonded before the test screen is built,
        // so both are already in place when the screen starts.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:02");
        shadowOf(device).setName("SL240V8-2222222");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        // When the app opens a GATT connection to this device, the hook first registers the
        // simulated scooter's services as discoverable and only then reports the connection, so
        // the services exist once connected.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            for (BluetoothGattService service : scooter.getServices()) {
                shadowOf(gatt).addDiscoverableService(service);
            }
            shadowOf(gatt).notifyConnection(device.getAddress());
        });
        ScooterTestActivity test = Robolectric.buildActivity(ScooterTestActivity.class,
                bindByFrameNumber("VINS01A000000002")).setup().get();

        test.findViewById(R.id.scooterTestModeBLE).performClick();
        RecyclerView commands = test.findViewById(R.id.scooterTestCommandsRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out the list at 1080 by 1920 makes it create its view holders;
        // without that, findViewHolderForAdapterPosition would return null.
        commands.measure(1080, 1920);
        commands.layout(0, 0, 1080, 1920);
        // "Report" ($STMS) has no reply check of its own: any reply is shown
        commands.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Waits for discovery to be running before the found broadcast is sent.
        RealRepositories.awaitMain(adapter::isDiscovering);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        app.sendBroadcast(found);
        TextView console = test.findViewById(R.id.scooterTestConsoleResultTextView);
        // Repeats the wait up to five times while the console is still empty, giving the BLE
        // exchange several wait windows.
        for (int i = 0; i < 5 && console.getText().length() == 0; i++) {
            RealRepositories.awaitMain(() -> console.getText().length() > 0);
        }

        // The console text doubles as the failure message, so a wrong reply shows what was
        // actually printed.
        assertTrue(console.getText().toString(), console.getText().toString().contains("Respuesta: $STMS,0,80,"));
    }
}
