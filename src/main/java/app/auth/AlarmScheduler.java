/*
 * Abstracts scheduling and cancelling an alarm for a PendingIntent. DefaultImpls.schedule$default
 * lets callers leave out triggerMillis and exact.
 */
package app.auth;

import android.app.PendingIntent;

public interface AlarmScheduler {

    void cancel(PendingIntent pendingIntent);

    void schedule(PendingIntent pendingIntent, long triggerTime, Long triggerMillis, boolean exact);

    public static final class DefaultImpls {
        // Calls schedule with default values for the arguments whose bits are set in defaultsMask.
        public static void schedule$default(AlarmScheduler alarmScheduler, PendingIntent pendingIntent, long triggerTime, Long triggerMillis, boolean exact, int defaultsMask, Object superCallHandler) {
            // A non-null superCallHandler is rejected before any argument is touched.
            if (superCallHandler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: schedule");
            }
            // Bit 4 marks triggerMillis as left out. For example, a mask of 12 makes triggerMillis
            // null and also forces exact to false.
            if ((defaultsMask & 4) != 0) {
                triggerMillis = null;
            }
            // Bits 1 and 2 are never checked, so pendingIntent and triggerTime always pass through
            // as given.
            alarmScheduler.schedule(pendingIntent, triggerTime, triggerMillis, (defaultsMask & 8) != 0 ? false : exact);
        }
    }
}
