/*
 * Wraps Android's AlarmManager to set or cancel a PendingIntent at a wall-clock time, either as a
 * repeating alarm or as a one-shot alarm whose exactness depends on the API level.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class AlarmSchedulerImpl implements app.auth.AlarmScheduler {

    private final AlarmManager alarmManager;

    public AlarmSchedulerImpl(Context context, AlarmManager alarmManager) {
        this.alarmManager = alarmManager;
    }

    @Override
    public void schedule(PendingIntent pendingIntent, long timeInMilis, Long interval, boolean wakeUp) {
        // Clears any alarm already set for an equal PendingIntent, so a reschedule replaces it
        // instead of adding a second alarm.
        cancel(pendingIntent);
        int type = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        if (interval != null) {
            alarmManager.setRepeating(type, timeInMilis, interval, pendingIntent);
        } else {
            // One-shot alarms use setExactAndAllowWhileIdle from API 23 so they fire even in idle
            // mode, and setExact from API 19 because plain set is inexact from that level on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(type, timeInMilis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(type, timeInMilis, pendingIntent);
            } else {
                alarmManager.set(type, timeInMilis, pendingIntent);
            }
        }
    }

    @Override
    public void cancel(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

}
