package co.dorsara.silence.infrastructure.maps.location.exception;

import co.dorsara.silence.infrastructure.maps.location.LocationException;

/**
 * Location updates could not be delivered (no fix available), so callers fall back to the last
 * known location.
 */
public class LocationUpdatesException extends LocationException {

    public LocationUpdatesException(String message) {
        super(message);
    }

}
