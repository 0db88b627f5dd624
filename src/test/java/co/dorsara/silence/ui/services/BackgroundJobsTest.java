package co.dorsara.silence.ui.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import app.preferences.SharedPreferenceStore;
import app.repository.RealRepositories;
import app.repository.UserPreferencesDataSource;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer;

import com.google.gson.GsonBuilder;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** J39, J41: what the app does in the background, woken by the system with no screen open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's stored data, as its preferences hold it. */
    private UserPreferencesDataSource store() {
        return new UserPreferencesDataSource(new SharedPreferenceStore(app,
                new GsonSerializer(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").create()),
                "co.dorsara.silence.UserSP"));
    }

    /** Runs the service the app last started, as the system would. */
    private void runStartedService(Class<? extends android.app.Service> type) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    @Test
    public void aLocationChangeWithTheAppInTheBackgroundRefreshesTheScooters() throws Exception {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        host.server().addScooter("sc-1", "VINS01A000000001", "860000001111111", "S01", "green", "Mine");
        host.server().assign("sc-1", email);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService(RefreshScootersService.class);
        RealRepositories.awaitMain(() -> !store().loadScooters().blockingGet().isEmpty());

        assertEquals("sc-1", store().loadScooters().blockingGet().get(0).getId());
    }
}
