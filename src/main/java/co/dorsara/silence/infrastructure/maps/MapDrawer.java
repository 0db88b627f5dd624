package co.dorsara.silence.infrastructure.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method takes the map as a parameter. The GoogleMapDrawer methods handle a null map
 * differently from one another.
 */
public interface MapDrawer {
    /**
     * Add a marker to the map
     *
     * @param googleMap Google Maps instance
     * @param position  position for the marker
     * @param iconRes   marker icon drawable
     * @return {@link Marker} of the added marker
     */
    Marker addMarker(GoogleMap googleMap, LatLng position, int iconRes);

    /**
     * center on location
     *
     * @param googleMap Google Maps instance
     * @param location  location to focus on
     * @param padding   padding from the edges of the map
     * @param animate   animate the camera change
     */
    void focusOnLocation(GoogleMap googleMap, LatLng location, int padding, boolean animate);

    /**
     * zoom in to create a bounding box containing all the given locations
     *
     * @param googleMap Google Maps instance
     * @param locations list of locations to create a bounding box around
     * @param padding   padding from the edges of the map
     * @param animate   animate the camera change
     */
    void fitBounds(GoogleMap googleMap, ArrayList<LatLng> locations, int padding, boolean animate);

    /**
     * Draw a path between a list of points
     *
     * @param googleMap         Google Maps instance
     * @param decodedPointsList list with points to draw the path
     * @param width             with of line to draw
     * @param color             color to draw line
     * @return {@link Polyline} for the added polyline
     */
    Polyline drawPolyline(GoogleMap googleMap, List<LatLng> decodedPointsList, float width, int color);

    /**
     * @param googleMap Google Maps instance
     * @param latLng    location to center the map
     * @param zoom      zoom level
     * @param bearing   camera bearing
     * @param animate   animate the camera change
     */
    void moveCameraTo(GoogleMap googleMap, LatLng latLng, float zoom, float bearing, boolean animate);


    /**
     * zoom in to create a bounding box containing the start and end locations
     *
     * @param googleMap           Google Maps instance
     * @param startLocation       start location
     * @param destinationLocation end location
     * @param padding             padding from the edges of the map
     * @param animate             animate the camera change
     */
    void focusOnRoute(GoogleMap googleMap, LatLng startLocation, LatLng destinationLocation, int padding, boolean animate);

    /**
     * Companion holder of this interface
     */
    final class Singleton {
        /**
         * The constructor is private, so this is the only instance.
         */
        static final Singleton INSTANCE = new Singleton();

        private Singleton() {
        }
    }

    /**
     * Force singleton initialization
     */
    boolean initialized = initialize();

    /**
     * Interface fields are implicitly static final, so initialized is computed once, when the
     * interface itself is initialized. That evaluation calls this method, which loads Singleton.
     * Initializing an implementing class does not trigger it, because the interface declares no
     * default methods.
     */
    static boolean initialize() {
        // Touching the instance loads the companion holder
        Singleton singleton = Singleton.INSTANCE;
        // Always true. The value only records that the holder has been loaded.
        return true;
    }
}
