/*
 * Immutable holder for a route reply, which Gson fills from the JSON keys geocoded_waypoints,
 * routes and status given in the SerializedName annotations.
 */
package co.dorsara.silence.infrastructure.maps.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class GoogleMapsServiceResponse {
    @NotNull
    @SerializedName("geocoded_waypoints")
    private final List<GeocodedWaypoint> geocodedWaypoints;

    @NotNull
    @SerializedName("routes")
    private final List<Route> routes;

    @NotNull
    @SerializedName("status")
    private final String status;

    /**
     * A direct call rejects a null argument at once through Intrinsics. The lists are stored as
     * passed, so any later change the caller makes to them shows through the getters.
     */
    public GoogleMapsServiceResponse(@NotNull List<GeocodedWaypoint> geocodedWaypoints, @NotNull List<Route> routes, @NotNull String status) {
        Intrinsics.checkNotNullParameter(geocodedWaypoints, "geocodedWaypoints");
        Intrinsics.checkNotNullParameter(routes, "routes");
        Intrinsics.checkNotNullParameter(status, "status");
        this.geocodedWaypoints = geocodedWaypoints;
        this.routes = routes;
        this.status = status;
    }

    @NotNull
    public final List<GeocodedWaypoint> getGeocodedWaypoints() {
        return geocodedWaypoints;
    }

    @NotNull
    public final List<Route> getRoutes() {
        return routes;
    }

    @NotNull
    public final String getStatus() {
        return status;
    }
}
