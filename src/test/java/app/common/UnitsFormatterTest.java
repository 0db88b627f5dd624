/*
 * Checks that distances switch from metres to kilometres above 1000 and that CO2 grams are shown
 * as kilograms, with negative inputs clamped to zero.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitsFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void distancesAreMetersUpToOneKilometerThenKilometersAndNeverNegative() {
        // 1000 exactly stays in metres, 1500 becomes 1.5 km, and -3 is shown as 0 m.
        assertEquals("1000 m", UnitsFormatter.instance.formatDistance(context, 1000f));
        assertEquals("1.5 km", UnitsFormatter.instance.formatDistance(context, 1500f));
        assertEquals("0 m", UnitsFormatter.instance.formatDistance(context, -3f));
    }

    @Test
    public void co2IsShownInKilogramsFromGrams() {
        // Grams are divided by 1000: 2500 g gives 2.5 kg, and -1 g clamps to 0 kg.
        assertEquals("2.5 kg", UnitsFormatter.instance.formatCo2(context, 2500f));
        assertEquals("0 kg", UnitsFormatter.instance.formatCo2(context, -1f));
    }
}
