package co.dorsara.silence.ui.activity.batteryServiceReturnPoints;

import co.dorsara.silence.domain.model.Point;

import java.util.ArrayList;

/**
 * Contract for the presenter
 */
public interface BatteryServiceReturnPointsView {

    /**
     * Callback that indicates when the battery service has been loaded
     */
    void onBatteryServiceLoaded();

    /**
     * Clears the map
     */
    void clearMap();

    /**
     * Show the map markers
     *
     * @param returnPoints List of points
     */
    void showReturnPoints(ArrayList<Point> returnPoints);

    /**
     * Get the marker default size
     */
    int getMarkerSize();
}
