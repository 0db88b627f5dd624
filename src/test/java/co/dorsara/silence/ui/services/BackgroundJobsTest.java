/*
 * Robolectric tests of the app's background work with no screen in front. They cover a geofence
 * entry leading to smart power, a location-provider change refreshing scooters, the legacy
 * smart-power service's notification, rerun alarms, and the foreground notice of woken services.
 * Helpers read the app's preferences directly, wait for and pop the next service the app asked to
 * start, and run it as the system would. A geofence entry is replayed through the pending intent
 * the app registered. Chains of services are followed one hop at a time, each runStartedService
 * taking the start request the previous step queued.
 */
package co.dorsara.silence.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import app.preferences.SharedPreferenceStore;
import app.repository.RealRepositories;
import app.repository.UserPreferencesDataSource;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.domain.model.Color;
import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity;
import eco.silence.my.R;

import com.google.android.gms.location.Geofence;
import co.dorsara.silence.application.AppModule;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;

import playservices.PlayServices;
import scooter.device.ScooterDevice;

/** What the app does in the background, woken by the system with no screen open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * The Robolectric application shared by the helpers and the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's stored data, as its preferences hold it. */
    private UserPreferencesDataSource store() {
        // A new data source over the preferences file named here, using the Gson from AppModule so
        // stored objects read back in the app's format.
        return new UserPreferencesDataSource(new SharedPreferenceStore(app,
                new GsonSerializer(new AppModule(app).provideGson()),
                "co.dorsara.silence.UserSP"));
    }

    /** The service the app started next, waited for. */
    private Intent nextStartedService(Class<? extends android.app.Service> type) throws InterruptedException {
        // peek does not consume the request, so the wait can poll. getNextStartedService then
        // removes it, and the type check fails if another service was queued first.
        RealRepositories.awaitMain(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Runs the service the app started next, as the system would. */
    private <T extends android.app.Service> ServiceController<T> runStartedService(Class<T> type) throws InterruptedException {
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(type, nextStartedService(type)).create().startCommand(0, 1);
    }

    /** What the phone's geofencing does when the rider walks into a watched geofence. */
    private void enterGeofence(String requestId, double latitude, double longitude) throws Exception {
        // The geofence is written into a Parcel and marshalled to bytes, the form the geofence
        // list extra carries. The parcel is recycled only after marshall has copied its data.
        Parcel fence = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId(requestId).setCircularRegion(latitude, longitude, 50f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build()).writeToParcel(fence, 0);
        ArrayList<byte[]> fences = new ArrayList<>(Collections.singletonList(fence.marshall()));
        fence.recycle();
        // Sends the PendingIntent the app registered under this request id, with the enter
        // transition and the one-geofence list.
        PlayServices.Geofencing.geofences().get(requestId).send(app, 0, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences));
        // Idling delivers whatever the intent triggers on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withSmartPowerSwitchedOnEnteringTheScootersGeofencePowersItOnAtAStrongSignal() throws Exception {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        host.server().addScooter("sc-1", "VINS01A000000001", "860000001111111", "S01", "green", "Mine");
        // The scooter is located where enterGeofence is called later, so the rider ends up inside
        // its fence.
        host.server().locate("sc-1", 41.3874f, 2.1686f);
        host.server().assign("sc-1", email);
        // The rider's phone: Bluetooth on in the app's settings, the scooter paired (as the
        // connect flow leaves it) and, once near, a strong signal.
        ScooterDevice scooter = new ScooterDevice(() -> host.server().scooter("sc-1").getRsdk());
        AppHost.grantAtInstall(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // the rider's "Allow" to the location permissions
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:01");
        // The device is bonded so that it is listed among the adapter's paired devices.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        // On each GATT connection the scooter's services become discoverable, the signal reads -45
        // dBm, and the connection is reported, as with a nearby scooter.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            for (BluetoothGattService service : scooter.getServices()) {
                shadowOf(gatt).addDiscoverableService(service);
            }
            shadowOf(gatt).setRssi(-45);
            shadowOf(gatt).notifyConnection(device.getAddress());
        });
        // Stores the pairing the connect flow would leave: the scooter id, the number also given
        // to the server, the bonded device's address and a device name.
        store().saveUserData("sc-1", "860000001111111", device.getAddress(), "SL240V8-1111111").blockingAwait();
        store().setDirty(true).blockingAwait();
        scooter.reportTo(host.server(), "sc-1");

        ActivityController<ScooterDetailActivity> detail = Robolectric.buildActivity(ScooterDetailActivity.class,
                ScooterDetailActivity.Companion.createIntent(app, "sc-1")).setup();
        // The detail screen registers the scooter's geofence, and the switch is tapped only once
        // that registration exists.
        RealRepositories.awaitMain(() -> PlayServices.Geofencing.geofences().containsKey("sc-1"));
        detail.get().findViewById(R.id.scooterDetailSmartPowerSwitch).performClick();
        // Tapping the switch requests ScooterSmartPowerServiceV2. That start is consumed here and
        // not run, and the store must then hold the scooter.
        nextStartedService(ScooterSmartPowerServiceV2.class);
        assertTrue(store().hasScooter("sc-1").blockingGet());
        // Closing the screen makes everything after this point happen with no activity.
        detail.pause().stop().destroy();

        enterGeofence("sc-1", 41.3874, 2.1686);
        // The geofence service runs first and queues the smart-power start that the next line
        // runs.
        runStartedService(ScooterGeofenceService.class);
        ServiceController<ScooterSmartPowerServiceV2> smartPower = runStartedService(ScooterSmartPowerServiceV2.class);
        // The scooter refuses the unauthenticated link: the app asks the server for a key and sends it.
        for (int i = 0; i < 5 && !scooter.isPowered(); i++) {
            RealRepositories.awaitMain(scooter::isPowered);
        }
        // The service is destroyed before the assertion so that its connection work stops.
        smartPower.destroy();

        assertTrue(scooter.isPowered());
    }

    @Test
    public void aLocationChangeWithTheAppInTheBackgroundRefreshesTheScooters() throws Exception {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        host.server().addScooter("sc-1", "VINS01A000000001", "860000001111111", "S01", "green", "Mine");
        host.server().assign("sc-1", email);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        // Idling delivers the providers-changed broadcast, which leads to the
        // RefreshScootersService start taken below.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService(RefreshScootersService.class);
        // The service fills the stored scooter list after the server answers.
        RealRepositories.awaitMain(() -> !store().loadScooters().blockingGet().isEmpty());

        assertEquals("sc-1", store().loadScooters().blockingGet().get(0).getId());
    }

    @Test
    public void theLegacySmartPowerServiceNotifiesOnceThePairedScooterIsNear() throws Exception {
        // There is no sign-up here: this service works from the stored pairing and the scooter
        // passed in its intent.
        AppHost.grantAtInstall(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // the rider's "Allow" to the location permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:01");
        // the scooter paired, as the connect flow leaves it
        store().saveUserData("sc-1", "860000001111111", device.getAddress(), "SL240V8-1111111").blockingAwait();
        // The other constructor values are fixed; "Mine" is the name the expected notification
        // title carries.
        Scooter scooter = new Scooter("sc-1", Model.S01, "A", "2020-01-01", "467", "860000001111111", null, "Mine",
                Color.GREEN, null, 50, 20, 20, 20, 0, null, null, null, 0, 2, null, false, false, false, false, null, false);

        // nothing in the app starts this service: it is started as a starter would, with the scooter
        ServiceController<ScooterSmartPowerService> smartPower = Robolectric.buildService(ScooterSmartPowerService.class,
                new Intent(app, ScooterSmartPowerService.class).putExtra("SCOOTER", scooter)).create().startCommand(0, 1);
        // the phone's discovery keeps finding the scooter, now at a near signal
        Intent near = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -65);
        List<String> titles = new ArrayList<>();
        // The broadcast is resent on every poll in case the service registers its discovery
        // receiver after the first send. Notifications are collected again each round, so titles
        // always holds the current set.
        RealRepositories.awaitMain(() -> {
            app.sendBroadcast(near);
            titles.clear();
            for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                titles.add(posted.extras.getString(Notification.EXTRA_TITLE));
            }
            return titles.contains("Scooter Mine Encendida !");
        });
        smartPower.destroy();

        assertTrue(titles.contains("Scooter Mine Encendida !"));
    }

    @Test
    public void eachScooterWithSmartPowerKeepsItsOwnRecheckAlarm() throws Exception {
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        // the geofence service wakes the recheck for two scooters in turn
        ReRunSmartPowerServiceReceiver.Companion.sendRerun(app, "sc-1");
        ReRunSmartPowerServiceReceiver.Companion.sendRerun(app, "sc-2");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    /** Both are started as foreground services, so each must show its notice whatever the wake carries. */
    @Test
    public void aGeofenceErrorOrAnActivityWakeWithNoTransitionStillShowsTheForegroundNotice() {
        ScooterGeofenceService geofence = Robolectric.buildService(ScooterGeofenceService.class).create().get();
        // An error-code extra is passed in place of a geofencing event.
        geofence.onHandleIntent(new Intent().putExtra("gms_error_code", 1000));
        // A positive id shows that startForeground ran on this path.
        assertTrue(shadowOf(geofence).getLastForegroundNotificationId() > 0);

        ScooterActivityRecognitionService recognition = Robolectric.buildService(ScooterActivityRecognitionService.class).create().get();
        // An empty intent carries no activity transition.
        recognition.onHandleIntent(new Intent());
        assertTrue(shadowOf(recognition).getLastForegroundNotificationId() > 0);
    }
}
