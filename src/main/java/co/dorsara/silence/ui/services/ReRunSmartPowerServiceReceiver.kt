/*
 * Forms a repeating alarm loop for each scooter. sendRerun or an alarm delivers a broadcast
 * carrying the scooter id as UTF-8 bytes. onReceive then asks ScooterApi whether that scooter has
 * a pending command and, if so, starts ScooterSmartPowerServiceV2. It always schedules the same
 * PendingIntent again. Dependencies are injected at the start of each onReceive, so the injected
 * fields are unset before that, and the pending-command query blocks the receiving thread until it
 * answers.
 */
package co.dorsara.silence.ui.services

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.remote.api.ScooterApi
import app.auth.AlarmScheduler
import app.auth.JsonConverter
import app.common.date.DateUtils
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay
import javax.inject.Inject
import timber.log.Timber

/**
 * Smart Power Trigger
 *
 * Starts the Smart Power service when it is enabled for the scooter and reschedules itself.
 *
 */
class ReRunSmartPowerServiceReceiver : BroadcastReceiver() {
    @Inject
    lateinit var scooterRepository: ScooterApi
    @Inject
    lateinit var silenceNotificationsManager: NotificationDisplay
    @Inject
    lateinit var appPreferences: DateUtils
    @Inject
    lateinit var alarmManager: AlarmScheduler
    @Inject
    lateinit var serviceSettings: JsonConverter

    companion object {
        /**
         * Sends the broadcast at once instead of waiting for an alarm; from then on the receiver
         * keeps rescheduling itself.
         */
        fun sendRerun(context: Context, scooterId: String) {
            context.sendBroadcast(createIntent(context, scooterId))
        }

        /**
         * onReceive decodes exactly this UTF-8 byte encoding under SCOOTER_ID, so both sides must
         * change together.
         */
        fun createIntent(context: Context, scooterId: String): Intent {
            return Intent(context, ReRunSmartPowerServiceReceiver::class.java).apply {
                putExtra("SCOOTER_ID", scooterId.toByteArray(charset = Charsets.UTF_8))
            }
        }

        /**
         * The request code is derived from the scooter id, so each scooter gets its own
         * PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of that scooter's PendingIntent.
         */
        fun getPendingIntent(scooterId: String, context: Context): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                scooterId.hashCode(),
                createIntent(context, scooterId),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private fun injectDependencies(context: Context) =
        (context.applicationContext as SilenceApp).appComponent.injectReRunSmartPowerServiceReceiver(this)

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.tag("ReRunSmartPower").d("onReceive")
        if (context != null) {
            injectDependencies(context)
            if (intent != null) {
                // The extra must be present: a missing one throws here, before the try, so no
                // alarm is scheduled for that delivery.
                val scooterId = String(
                    intent.getByteArrayExtra("SCOOTER_ID")!!,
                    Charsets.UTF_8
                )

                try {
                        Timber.tag("ReRunSmartPower").d("Starting Service")
                        // blockingGet waits for the answer; an error from the query is thrown here
                        // and caught below, which skips the service start.
                        val hasCommand = scooterRepository
                            .hasPendingCommand(scooterId)
                            .blockingGet()

                        if (hasCommand) {
                            ScooterSmartPowerServiceV2.start(context, scooterId)
                        }
                } catch (e: Exception) {
                    Timber.tag("ReRunSmartPower").w(e, "Error Re-Running SmartPowerService")

                } finally {
                    // finally runs whether the check returned true, returned false or threw, so
                    // each delivery schedules the next one.
                    Timber.tag("ReRunSmartPower").d("Resheduling Alarm")
                        // Runs again in 10 minutes
                        alarmManager.schedule(
                            getPendingIntent(scooterId, context),
                            System.currentTimeMillis() + 600000,
                            null, false
                        )
                }
            }
        }
    }
}
