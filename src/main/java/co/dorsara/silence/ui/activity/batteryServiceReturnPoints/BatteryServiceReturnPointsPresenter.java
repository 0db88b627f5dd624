package co.dorsara.silence.ui.activity.batteryServiceReturnPoints;

import android.content.Context;

import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.Point;
import co.dorsara.silence.infrastructure.maps.MapDrawer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * Presenter implementation for {@link BatteryServiceReturnPointsActivity}
 */
public final class BatteryServiceReturnPointsPresenter {

    private final CompositeDisposable disposables;

    private final BatteryServiceReturnPointsView view;

    private final MapDrawer googleMapsManager;

    private BatteryService batteryService;

    private GoogleMap map;

    /**
     * setBatteryService must be called before drawReturnPoints, which reads batteryService without
     * a null check.
     */
    public BatteryServiceReturnPointsPresenter(BatteryServiceReturnPointsView view,
                                               MapDrawer googleMapsManager) {
        this.disposables = new CompositeDisposable();
        this.view = view;
        this.googleMapsManager = googleMapsManager;
    }

    /**
     * Disposing ends all subscriptions held here, and the same CompositeDisposable cannot be
     * reused afterwards.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Sets the battery service that will be used
     *
     * @param batteryService Battery service
     */
    public void setBatteryService(BatteryService batteryService) {
        this.batteryService = batteryService;
        // The view is notified only after the field is set, so its callback can already draw using
        // this service.
        view.onBatteryServiceLoaded();
    }

    /**
     * Draw the return points list on the map
     *
     * @param map   Instance of {@link GoogleMap}
     * @param markerResId Return point marker icon resource id
     */
    public void drawReturnPoints(Context context, GoogleMap map, int markerResId) {
        // Kept so that drawPoint can reuse the map. drawPoint needs drawReturnPoints to have run
        // first, or map is still null.
        this.map = map;

        // Clear the map
        view.clearMap();

        // Add the markers
        view.showReturnPoints(batteryService.getReturnPoints());

        // Center the map
        ArrayList<LatLng> locations = new ArrayList<LatLng>();
        // Each return point gives one LatLng, and that location gets a marker and feeds the bounds
        // below. An empty list adds no markers and passes an empty list to fitBounds.
        for (Point returnPoint : batteryService.getReturnPoints()) {
            LatLng option = new LatLng(returnPoint.getLat(), returnPoint.getLon());
            locations.add(option);
            googleMapsManager.addMarker(map, option, markerResId);
        }
        // The marker size from the view is passed as the padding value, so markers at the edges
        // stay visible.
        googleMapsManager.fitBounds(map, locations, view.getMarkerSize(), false);
    }

    /**
     * Centers the map on the specified point
     *
     * @param point Point
     */
    public void drawPoint(Point point) {
        LatLng option = new LatLng(point.getLat(), point.getLon());
        googleMapsManager.focusOnLocation(map, option, view.getMarkerSize(), false);
    }

}
