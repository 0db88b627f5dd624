/*
 * Handles activity-transition intents from the Google Play services location library. start()
 * retargets the incoming intent to this service and starts it, in the foreground on Android O and
 * later. onHandleIntent shows a notification, posts a push for each ENTER or EXIT transition
 * event, and then starts RefreshScootersService once for an intent that carried a result. Errors
 * are logged and the foreground notification is removed at the end.
 */
package co.dorsara.silence.ui.services

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Build
import app.remote.api.ScooterApi
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.infrastructure.maps.LocationProvider
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay
import javax.inject.Inject
import timber.log.Timber

/**
 * On Activity Recognition
 *
 * Fired when an Activity Recognition (EXIT or ENTER transitions) occurs
 *
 */
class ScooterActivityRecognitionService : IntentService("ScooterActivityRecognitionService") {
    @Inject
    lateinit var scooterRepository: ScooterApi
    @Inject
    lateinit var silenceNotificationsManager: NotificationDisplay
    @Inject
    lateinit var locationManager: LocationProvider

    companion object {
        fun start(context: Context, intent: Intent) {
            // setClass modifies the caller's intent in place, so its extras, including the
            // transition result, reach onHandleIntent.
            intent.setClass(context, ScooterActivityRecognitionService::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    private fun injectDependencies() =
            (applicationContext as SilenceApp).appComponent.injectScooterActivityRecognitionService(this)

    override fun onCreate() {
        super.onCreate()
        injectDependencies()
    }

    @SuppressLint("CheckResult")
    override fun onHandleIntent(intent: Intent?) {
        Timber.tag("ActivityRecognition").d("onHandleIntent")
        // start() asks for a foreground service, which must show its notification whatever the intent.
        startForeground(13, silenceNotificationsManager.createNotification("Actualizando datos", null))
        try {
            // Intents without a transition result skip both the pushes and the refresh.
            if (com.google.android.gms.location.ActivityTransitionResult.hasResult(intent)) {
                val result = com.google.android.gms.location.ActivityTransitionResult.extractResult(intent)!!

                for (event in result.transitionEvents) {
                    // Types other than 0 and 1 produce no push but still lead to the refresh
                    // below.
                    if (event.transitionType == 0) {
                        silenceNotificationsManager.newPush(
                                null, "ScooterActivityRecognitionService",
                                "ScooterActivityRecognitionService RAN ENTER"
                        )
                    } else if (event.transitionType == 1) {
                        silenceNotificationsManager.newPush(
                                null, "ScooterActivityRecognitionService",
                                "ScooterActivityRecognitionService RAN EXIT"
                        )
                    }
                }
                // Called after the loop, so one refresh runs per intent, not per event.
                RefreshScootersService.start(baseContext)
            }
        } catch (e: Exception) {
            Timber.tag("ActivityRecognition").w(e, "Error On Activity Change.")
        }
        stopForeground(true)
    }
}
