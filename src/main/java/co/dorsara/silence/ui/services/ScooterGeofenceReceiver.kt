package co.dorsara.silence.ui.services

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import timber.log.Timber

/**
 * Geofence Transition Receiver
 *
 * The geofencing client delivers the scooters' geofence transitions here; the intent, with its
 * event extras, is handed to ScooterGeofenceService.
 *
 */
class ScooterGeofenceReceiver : BroadcastReceiver() {

    companion object companion {
        /**
         * One PendingIntent serves every scooter's geofence: the triggering geofences' request ids
         * (the scooter ids) travel in the event. From Android S the geofencing client has to be
         * able to fill in the event, so the intent is mutable there.
         */
        fun createPendingIntent(context: Context): PendingIntent {
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            return PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, ScooterGeofenceReceiver::class.java),
                flags
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag("ScooterGeofence").d("onReceive")
        ScooterGeofenceService.start(context, intent)
    }
}
