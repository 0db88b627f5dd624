/*
 * Unit-tests PlanTripPresenter against a real scooter repository, a local directions server
 * reached through Retrofit, and a map from PlayServices.Renderer. The view records the
 * showPlanResult and showTripTime calls as strings. Its showError hands the map to the presenter
 * through onMapReady and sets mapReady. Each test therefore calls showScooter, waits for mapReady,
 * asks updateRoute for one route and waits for one recorded result. tearDown releases the
 * presenter before it stops the directions server and the repository server.
 */
package co.dorsara.silence.ui.activity.planTrip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import api.GoogleMapsApi;
import api.error.RxErrorHandlingFactory;
import app.data.server.GoogleMapsClient;
import app.permission.RxPermissionRequester;
import app.repository.RealRepositories;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.infrastructure.maps.GoogleMapDrawer;
import co.dorsara.silence.infrastructure.maps.LocationProviderImpl;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import directions.DirectionsServer;
import eco.silence.my.R;
import playservices.PlayServices;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A planned route longer than the scooter's range, on a map of the Play services
 * stand-in (stubs/host/playservices).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanTripPresenterTest {

    /**
     * Holds one formatted line for each plan or trip-time callback, with the distance rounded from
     * metres to kilometres.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Set by the view's showError after the map has been handed to the presenter. The tests poll
     * this flag.
     */
    private boolean mapReady;
    private RealRepositories repositories;
    private DirectionsServer directions;
    private PlanTripPresenter presenter;

    @Before
    public void setUp() throws Exception {
        repositories = new RealRepositories();
        String email = repositories.register("rider");
        repositories.server.addScooter("sc-1", "466", "860000000000001", "S01", "green", "Mine");
        repositories.server.assign("sc-1", email);
        repositories.server.locate("sc-1", 41.38879f, 2.15899f);
        // The server is started with start(0), and Retrofit then takes its address from baseUrl(),
        // so the client points wherever the server is listening.
        directions = new DirectionsServer().start(0);
        // Gson parses the directions JSON, and the app's Rx error-handling adapter wraps the
        // calls, so GoogleMapsClient behaves as it does in the app.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(directions.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingFactory.Creator.create())
                .build();
        GoogleMap map = new PlayServices.Renderer().map();
        Application app = RuntimeEnvironment.getApplication();
        presenter = new PlanTripPresenter(new PlanTripView() {
            public void showPlanResult(int distance, int charges, String frameNo) {
                // distance is in metres; for example, 222000 m becomes Math.round(222000 / 1000f)
                // = 222.
                results.add("charges " + charges + " for " + Math.round(distance / 1000f) + " km, frame " + frameNo);
            }
            public void showTripTime(int distance, int batteryLeft, int batteryCharge) {
                results.add("battery " + batteryCharge + "% of " + batteryLeft + "% for " + Math.round(distance / 1000f) + " km");
            }
            // This is called by the presenter. The view answers by handing over the map and
            // marking it ready, which is the signal the tests wait for.
            public void showError() {
                presenter.onMapReady(app, map);
                mapReady = true;
            }
            public int getDistance() { return R.drawable.silence_location; }
            public int getDuration() { return 0xFF333333; }
            public int getSelectedId() { return 16; }
            public String getScooterId() { return "key"; }
            public void clearRoute() { }
            public void showScooter(Scooter scooter) { }
            public void moveCamera(LatLng from) { }
            public void hideError() { }
            public void showAlert(ScooterAlert scooterAlert) { }
            public void showEmpty() { }
            public void showAddress(String newAddress) { }
            public void hideProgress() { }
        }, new RxPermissionRequester(new Activity()), repositories.scooters, new GoogleMapDrawer(), new LocationProviderImpl(app),
                new GoogleMapsClient(retrofit.create(GoogleMapsApi.class)));
    }

    @After
    public void tearDown() {
        presenter.release();
        directions.stop();
        repositories.stop();
    }

    @Test
    public void aRouteLongerThanTheRangeNeedsCharges() throws Exception {
        // The server's scooter has frame 466 (a 90 km range).
        Scooter scooter = repositories.scooters.getScooterById("sc-1").blockingGet();
        // showScooter starts the presenter's work for this scooter. The wait below lasts until the
        // map has reached it.
        presenter.showScooter(scooter);
        RealRepositories.awaitMain(() -> mapReady);

        // 2 degrees north is about 222 km, 2.5 times the range.
        presenter.updateRoute("Far", new LatLng(43.38879, 2.15899), R.drawable.pin);
        // 222 km against the 90 km range gives 222 / 90 ≈ 2.47, which the presenter reports as 2
        // charges.
        RealRepositories.awaitMain(() -> results.size() == 1);

        assertEquals(List.of("charges 2 for 222 km, frame 466"), results);
    }

    @Test
    public void theRouteStartsWhereTheScooterNowIs() throws Exception {
        Scooter scooter = repositories.scooters.getScooterById("sc-1").blockingGet();
        // The scooter has moved 2 degrees north since it was passed in.
        repositories.server.locate("sc-1", 43.38879f, 2.15899f);
        // The stale Scooter object is passed in while the server already holds the new position.
        // The expected result therefore holds only if the route starts from the server's current
        // location.
        presenter.showScooter(scooter);
        RealRepositories.awaitMain(() -> mapReady);

        presenter.updateRoute("Near", new LatLng(43.47879, 2.15899), R.drawable.pin);
        RealRepositories.awaitMain(() -> results.size() == 1);

        // About 10 km from the new position is 11% of the 90 km range, set against the 80% battery
        // the server reports.
        assertEquals(List.of("battery 11% of 80% for 10 km"), results);
    }
}
