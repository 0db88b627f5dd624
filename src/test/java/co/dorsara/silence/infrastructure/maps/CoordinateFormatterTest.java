/*
 * Checks that CoordinateFormatter writes a LatLng as latitude and longitude joined by one comma,
 * with no space and the digits of this input kept.
 */
package co.dorsara.silence.infrastructure.maps;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

public class CoordinateFormatterTest {

    @Test
    public void joinsLatitudeAndLongitudeWithACommaAndNoSpace() {
        assertEquals("40.41677,-3.70379", CoordinateFormatter.INSTANCE.format(new LatLng(40.41677, -3.70379)));
    }
}
