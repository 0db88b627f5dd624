/*
 * Zips a timer tick with a Trips result and keeps only the Trips. The zipped Single waits for both
 * inputs, so it emits no earlier than the timer fires.
 */
package co.dorsara.silence.ui.activity.userTrips;

import co.dorsara.silence.domain.model.Trips;

import kotlin.jvm.internal.Intrinsics;

final class TripsCombiner<T1, T2, R> implements io.reactivex.functions.BiFunction {
    /**
     * Holds no state, so this one shared instance serves every zip.
     */
    public static final TripsCombiner INSTANCE = new TripsCombiner();

    @Override
    public Object apply(Object first, Object second) {
        Long tick = (Long) first;
        Trips trips = (Trips) second;
        combine(tick, trips);
        return trips;
    }

    public final Trips combine(Long tick, Trips trips) {
        Intrinsics.checkNotNullParameter(tick, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(trips, "trips");
        return trips;
    }
}
