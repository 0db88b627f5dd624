/*
 * Handles geofencing intents from the Google Play services location library. start() retargets the
 * intent to this service and starts it, in the foreground on Android O and later. onHandleIntent
 * reads the GeofencingEvent and shows a notification. For transition types 1 and 2 it takes the
 * request id of the first triggering geofence as a scooter id. If that scooter has a pending
 * command and ScooterApi finds it, ReRunSmartPowerServiceReceiver is triggered; if it is not
 * found, its geofence is removed. The repository calls block the worker thread.
 */
package co.dorsara.silence.ui.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Build
import app.remote.api.ScooterApi
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.infrastructure.maps.LocationProvider
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay
import javax.inject.Inject
import timber.log.Timber

/**
 * User Near Scooter Detector
 *
 * Fired when the user enters a custom Geofence.
 *
 */
class ScooterGeofenceService : IntentService("ScooterGeofenceService") {
    @Inject
    lateinit var scooterRepository: ScooterApi

    @Inject
    lateinit var silenceNotificationsManager: NotificationDisplay

    @Inject
    lateinit var locationManager: LocationProvider

    companion object {
        fun start(context: Context, intent: Intent) {
            intent.setClass(context, ScooterGeofenceService::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    private fun injectDependencies() =
        (applicationContext as SilenceApp).appComponent.injectScooterGeofenceService(this)

    override fun onCreate() {
        super.onCreate()
        injectDependencies()
    }

    override fun onHandleIntent(intent: Intent?) {
        Timber.tag("ScooterGeofence").d("onHandleIntent")
        val event = com.google.android.gms.location.GeofencingEvent.fromIntent(intent)
        // start() asks for a foreground service, which must show its notification whatever the event.
        startForeground(
            11,
            silenceNotificationsManager.createNotification(
                "Analizando la proximidad con tu Scooter...", null
            )
        )

        // An error event is logged and handling ends.
        if (event.hasError()) {
            Timber.tag("ScooterGeofence").e(
                "ERROR: %s", event.errorCode.toString()
            )
            return
        }

        try {
            when (event.geofenceTransition) {
                1,
                2 -> {
                    // Only the first triggering geofence is handled; an empty list throws here and
                    // the exception lands in the catch.
                    val nearScooter = event
                        .triggeringGeofences[0].requestId
                    nearScooter?.let {
                        Timber.tag("ScooterGeofence").d("User Near Scooter ! ID:$it")

                        // A false answer ends handling via return, so neither the scooter lookup
                        // nor the rerun happens.
                        val hasCommand = scooterRepository.hasPendingCommand(nearScooter)
                            .blockingGet()
                        if (!hasCommand) {
                            Timber.tag("ScooterGeofence").d("Smart Power Not Enabled")
                            return
                        }

                        val scooter: Scooter? = scooterRepository.getScooterById(nearScooter)
                            .blockingGet()

                        // An id the repository cannot resolve has its geofence removed through
                        // LocationProvider under that same request id.
                        if (scooter == null) {
                            Timber.tag("ScooterGeofence").d("Couldn't find Scooter")
                            locationManager.removeGeofence(nearScooter)
                        } else {
                            // sendRerun runs the receiver now, which checks the command again, may
                            // start the Smart Power service and reschedules itself every ten
                            // minutes.
                            ReRunSmartPowerServiceReceiver
                                .sendRerun(applicationContext, scooter.id)
                        }
                    }
                }
                else -> Timber.tag("ScooterGeofence").d("Some UNKNOWN event near user scooter occurred.")
            }
        } catch (e: Exception) {
            Timber.tag("ScooterGeofence").w(e, "Error occurred checking Scooter Geofence.")
        }
        stopForeground(true)
    }
}
