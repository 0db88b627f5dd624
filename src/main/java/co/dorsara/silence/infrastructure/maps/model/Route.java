package co.dorsara.silence.infrastructure.maps.model;

import com.google.gson.annotations.SerializedName;

/**
 * One route of a Directions answer; the trip screen draws its overview polyline.
 */
public class Route {
    @SerializedName("overview_polyline")
    private OverviewPolyline overviewPolyline;

    public final OverviewPolyline getOverviewPolyline() {
        return this.overviewPolyline;
    }

    /**
     * The route's whole path as an encoded polyline string.
     */
    public static class OverviewPolyline {
        @SerializedName("points")
        private String points;

        public final String getPoints() {
            return this.points;
        }
    }
}
