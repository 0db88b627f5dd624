/*
 * Turns raw measurements into display strings: a number with at most two decimals, a space, then a
 * short unit label read from string resources through the nested Unit enum. Distance switches
 * between meters and kilometers by size, and CO2 is scaled down by 1000, while speed and
 * temperature are printed as given. DecimalFormat uses the default locale, so the decimal
 * separator follows the device.
 */
package app.common;

import android.content.Context;

import eco.silence.my.R;

import java.text.DecimalFormat;

public final class UnitsFormatter {

    public static final UnitsFormatter instance = new UnitsFormatter();

    // Negative values are shown as 0; the value is divided by 1000 for display
    public final String formatCo2(Context context, float value) {
        // Example: 2500 gives "2.5", 1234 gives "1.23", and -40 gives "0".
        float forCo2 = value < 0 ? 0.0F : value;
        return new DecimalFormat("0.##").format(forCo2 / 1000) + " " + context.getString(Unit.CO2.getShortNameRes());
    }

    public final String formatSpeed(Context context, float value) {
        return new DecimalFormat("0.##").format(value) + " " + context.getString(Unit.KILOMETERS_HOURS.getShortNameRes());
    }

    public final String formatTemperature(Context context, int value) {
        return new DecimalFormat("0.##").format(value) + " " + context.getString(R.string.units_celcius);
    }

    // Meters up to 1000, kilometers above; negative values are shown as 0
    public final String formatDistance(Context context, float value) {
        Unit unit;
        // Exactly 1000 stays in meters as "1000", while 1500 becomes "1.5" kilometers. Values in
        // this branch are positive, so only the meter branch needs the clamp.
        if (value > (float)1000) {
            value /= (float)1000;
            unit = Unit.KILOMETERS;
        } else {
            if (value < 0) {
                value = 0.0F;
            }

            unit = Unit.METERS;
        }

        return new DecimalFormat("0.##").format(value) + " " + context.getString(unit.getShortNameRes());
    }

    private UnitsFormatter() {
    }

    public enum Unit {

        METERS(R.string.units_meters_full, R.string.units_meters),
        KILOMETERS(R.string.units_kilometers_full, R.string.units_kilometers),
        CO2(R.string.units_co2_full, R.string.units_co2),
        KILOMETERS_HOURS(R.string.units_kilometers_hours_full, R.string.units_kilometers_hours);

        private final int shortNameRes;

        private Unit(int fullNameRes, int shortNameRes) {
            this.shortNameRes = shortNameRes;
        }

        public final int getShortNameRes() {
            return shortNameRes;
        }
    }
}
