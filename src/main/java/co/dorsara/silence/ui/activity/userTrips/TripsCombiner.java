package co.dorsara.silence.ui.activity.userTrips;

import co.dorsara.silence.domain.model.Trips;

import l.z.c.h_2;

/**
 * Combines the two values by discarding the first and passing the Trips through unchanged.
 */
final class TripsCombiner<T1, T2, R> implements i.a.c0.b {
    public static final TripsCombiner INSTANCE = new TripsCombiner();

    /**
     * The first value must be a Long and the second a Trips; anything else throws
     * ClassCastException.
     */
    @Override
    public Object a(Object first, Object second) {
        Long tick = (Long) first;
        Trips trips = (Trips) second;
        combine(tick, trips);
        return trips;
    }

    /**
     * Returns the given trips as they are; tick is never read.
     */
    public final Trips combine(Long tick, Trips trips) {
        h_2.e(tick, "<anonymous parameter 0>");
        h_2.e(trips, "trips");
        return trips;
    }
}
