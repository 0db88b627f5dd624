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
        /**
         * The caller's intent is redirected to this service, keeping its event extras for
         * onHandleIntent.
         */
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
        s.a.a.h("ScooterGeofence").a("onHandleIntent")
        val event = com.google.android.gms.location.g_2.a(intent)

        // An error event is logged and handling ends before any foreground notification is shown.
        if (event.e()) {
            s.a.a.h("ScooterGeofence").c(
                "ERROR: %s", event.b().toString()
            )
            return
        }

        try {
            when (event.c()) {
                // Only values 1 and 2 are handled; any other value is just logged.
                1,
                2 -> {
                    startForeground(
                        11,
                        silenceNotificationsManager.createNotification(
                            "Analizando la proximidad con tu Scooter..."
                        )
                    )
                    // Only the first entry of the list is examined, and a null id from it skips
                    // every check below.
                    val nearScooter = event
                        .d()[0].s()
                    nearScooter?.let {
                        s.a.a.h("ScooterGeofence").a("User Near Scooter ! ID:$it")

                        val hasCommand = scooterRepository.isSmartPowerEnabled(nearScooter)
                            .d()
                        // Without Smart Power the scooter is neither looked up nor re-run.
                        if (!hasCommand) {
                            s.a.a.h("ScooterGeofence").a("Smart Power Not Enabled")
                            return
                        }

                        val scooter: Scooter? = scooterRepository.getScooterById(nearScooter)
                            .d()

                        // A scooter that cannot be found has its geofence removed, so that id
                        // stops triggering this service.
                        if (scooter == null) {
                            s.a.a.h("ScooterGeofence").a("Couldn't find Scooter")
                            locationManager.removeGeofence(nearScooter)
                        } else {
                            // This hands off to the receiver, which starts Smart Power and
                            // schedules its own ten-minute repeat.
                            ReRunSmartPowerServiceReceiver
                                .sendRerun(applicationContext, scooter.id)
                        }
                    }
                }
                else -> s.a.a.h("ScooterGeofence").a("Some UNKNOWN event near user scooter occurred.")
            }
        } catch (e: Exception) {
            s.a.a.h("ScooterGeofence").p(e, "Error occurred checking Scooter Geofence.")
        }
        stopForeground(true)
    }
}
