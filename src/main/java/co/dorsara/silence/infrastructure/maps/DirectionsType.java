/*
 * Lists two route modes, each holding the lowercase text getValue() returns, e.g. "driving" for
 * DRIVING.
 */
package co.dorsara.silence.infrastructure.maps;

import androidx.annotation.Keep;

@Keep
public enum DirectionsType {
    DRIVING("driving"),
    WALKING("walking");

    private final String value;

    DirectionsType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
