/*
 * Checked exception that carries a message, with a nested subtype that fixes the message for a
 * failed lookup of the current user's location.
 */
package co.dorsara.silence.infrastructure.maps.location;

public class LocationException extends Exception {

    public LocationException(String message) {
        super(message);
    }

    public static class CurrentUserLocationException extends LocationException {
        public CurrentUserLocationException() {
            super("Couldn't retrieve current user location");
        }
    }

}
