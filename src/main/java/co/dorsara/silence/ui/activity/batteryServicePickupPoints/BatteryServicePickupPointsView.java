/*
 * Lists what the pickup points presenter needs from its screen: the point list, clearing markers,
 * a marker color and service details.
 */
package co.dorsara.silence.ui.activity.batteryServicePickupPoints;

import co.dorsara.silence.domain.model.Point;

import java.util.ArrayList;

public interface BatteryServicePickupPointsView {
    void showPickupPoints(ArrayList<Point> pickupPoints);
    void clearMarkers();
    int getMarkerColor();
    void showServiceDetails();
}
