/*
 * Runs one background refresh of all scooters. start() launches the service only when DeviceInfo
 * reports it is not already running, with a foreground start on Android O and later. onCreate
 * injects dependencies before any intent is handled. onHandleIntent shows a notification, blocks
 * on ScooterApi.getAllScooters with retries, logs failures and removes the notification.
 */
package co.dorsara.silence.ui.services

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Build
import app.remote.api.ScooterApi
import app.device.DeviceInfo
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay
import javax.inject.Inject
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

/**
 * RefreshScooters
 *
 * Refreshes the scooters data
 *
 */
class RefreshScootersService : IntentService("RefreshScootersService") {
    @Inject
    lateinit var scooterRepository: ScooterApi
    @Inject lateinit var silenceNotificationsManager: NotificationDisplay

    companion object {
        fun start(context: Context) {
            // Skipping the start while it runs avoids queuing a second refresh behind the current
            // one.
            if (!DeviceInfo.isServiceRunning(context, RefreshScootersService::class.java)) {
                val intent = Intent(context, RefreshScootersService::class.java)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }
    }

    private fun injectDependencies() =
            (applicationContext as SilenceApp).appComponent.injectRefreshScootersService(this)

    override fun onCreate() {
        super.onCreate()
        injectDependencies()
    }

    @SuppressLint("CheckResult")
    override fun onHandleIntent(intent: Intent?) {
        Timber.tag("RefreshScootersService").d("onHandleIntent")
        // The notification comes first because a service started with startForegroundService must
        // call startForeground promptly.
        startForeground(
             12,
             silenceNotificationsManager.createNotification("Actualizando datos", null)
         )

        try {
            // retry(2L) resubscribes up to two more times, so at most three fetch attempts run
            // before the error reaches the catch.
            val scooters = scooterRepository.getAllScooters()
                .subscribeOn(Schedulers.io())
                .retry(2L)
                .blockingGet()
            if (scooters is Throwable) {
                Timber.tag("RefreshScootersService").w(scooters, "Error updating Silence Data")
            }
        } catch (e: Exception) {
            Timber.tag("RefreshScootersService").w(e, "Error running RefreshScootersService")
        }
        stopForeground(true)
    }
}
