package app.data.server;

import static org.junit.Assert.assertEquals;

import api.GoogleMapsApi;
import api.error.RxErrorHandlingFactory;
import co.dorsara.silence.infrastructure.maps.DirectionsType;
import co.dorsara.silence.infrastructure.maps.model.GoogleMapsServiceResponse;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import directions.DirectionsServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleMapsClientTest {

    private DirectionsServer server;

    private GoogleMapsClient client;

    @Before
    public void startServer() throws Exception {
        server = new DirectionsServer().start(0);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingFactory.Creator.create())
                .build();
        client = new GoogleMapsClient(retrofit.create(GoogleMapsApi.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void routeBetweenTwoPointsDecodesIntoPointsFromOriginToDestination() {
        LatLng origin = new LatLng(41.38879, 2.15899);
        LatLng destination = new LatLng(41.40363, 2.17436);

        GoogleMapsServiceResponse response = client.getDirections(origin, destination,
                DirectionsType.DRIVING.getValue(), "key", "en").blockingGet();

        assertEquals("OK", response.getStatus());
        List<LatLng> points = PolyUtil.decode(response.getRoutes().get(0).getOverviewPolyline().getPoints());
        assertEquals(3, points.size());
        assertEquals(origin.latitude, points.get(0).latitude, 1e-6);
        assertEquals(origin.longitude, points.get(0).longitude, 1e-6);
        assertEquals(destination.latitude, points.get(2).latitude, 1e-6);
        assertEquals(destination.longitude, points.get(2).longitude, 1e-6);
    }
}
