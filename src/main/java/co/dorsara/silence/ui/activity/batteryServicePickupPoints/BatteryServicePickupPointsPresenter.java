/*
 * Shows a battery service's pickup points as a list and as map markers, then frames the map around
 * all of them. setBatteryService must run before onMapReady, which reads the service's points.
 * onMapReady must run before onPointSelected, which reuses the map it stored.
 */
package co.dorsara.silence.ui.activity.batteryServicePickupPoints;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.Point;
import co.dorsara.silence.infrastructure.maps.MapDrawer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class BatteryServicePickupPointsPresenter {
  private final CompositeDisposable disposables;

  private final MapDrawer googleMapsManager;

  private final BatteryServicePickupPointsView view;

  private BatteryService batteryService;

  /**
   * Set only by onMapReady and null until then.
   */
  private GoogleMap googleMap;

  public BatteryServicePickupPointsPresenter(BatteryServicePickupPointsView view,
      MapDrawer googleMapsManager) {
    this.view = view;
    this.googleMapsManager = googleMapsManager;
    this.disposables = new CompositeDisposable();
  }

  public final void setBatteryService(BatteryService batteryService) {
    this.batteryService = batteryService;
    this.view.showServiceDetails();
  }

  public final void dispose() {
    this.disposables.dispose();
  }

  public final void onMapReady(Context context, GoogleMap map, int markerColor) {
    this.googleMap = map;
    this.view.clearMarkers();
    this.view.showPickupPoints(this.batteryService.getPickupPoints());
    ArrayList<LatLng> markersLocation = new ArrayList<>();

    // Each point is turned into a position once, used both for its marker and for the bounds list.
    for (Point pickupPoint : this.batteryService.getPickupPoints()) {
      LatLng position = new LatLng(pickupPoint.getLat(), pickupPoint.getLon());
      markersLocation.add(position);
      this.googleMapsManager.addMarker(map, position, markerColor);
    }

    // Bounds cover every collected position; this color comes from the view, not from the
    // markerColor argument used for the markers.
    this.googleMapsManager.fitBounds(map, markersLocation, this.view.getMarkerColor(), false);
  }

  public final void onPointSelected(Point point) {
    // Centres on the chosen point using the map stored by onMapReady.
    this.googleMapsManager.focusOnLocation(this.googleMap, new LatLng(point.getLat(), point.getLon()), this.view.getMarkerColor(), false);
  }
}
