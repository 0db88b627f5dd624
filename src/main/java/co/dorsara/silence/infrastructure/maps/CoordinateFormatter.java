package co.dorsara.silence.infrastructure.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CoordinateFormatter {

    public static final CoordinateFormatter INSTANCE = new CoordinateFormatter();

    private CoordinateFormatter() {
    }

    public final String format(LatLng coordinate) {
        // Joins latitude and longitude with a comma and no space, using Java's default double text.
        return coordinate.latitude + "," + coordinate.longitude;
    }

}
