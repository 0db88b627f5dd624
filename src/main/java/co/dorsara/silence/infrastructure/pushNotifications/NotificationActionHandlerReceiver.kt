/*
 * Handles the broadcast sent when a scooter alert notification is tapped, and opens a screen in a
 * new task. Dependencies are injected first, then only the scooter-alert action is acted on. The
 * alert is read from the intent extras. BaseActivity.isSecurityDialogShown chooses between the
 * alert screen and the splash screen.
 */
package co.dorsara.silence.infrastructure.pushNotifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivity
import co.dorsara.silence.ui.activity.splash.SplashActivity
import timber.log.Timber


class NotificationActionHandlerReceiver : BroadcastReceiver() {

    private fun injectDependencies(context: Context) {
        val appContext = context.applicationContext
        (appContext as SilenceApp).appComponent.injectNotificationActionHandlerReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("%s onReceive", "NotificationActionHandlerReceiver")
        // Injection happens on every broadcast because the system creates the receiver itself,
        // outside the dependency graph.
        injectDependencies(context)

        if (ACTION_SCOOTER_ALERT == intent.action) {
            // A missing extras bundle or alert throws here and ends the broadcast.
            val alert = intent.extras!!.getParcelable<ScooterAlert>(EXTRA_SCOOTER_ALERT)!!

            val intentToOpen =
                    if (BaseActivity.isSecurityDialogShown) {
                        ScooterAlertActivity.createIntent(context, alert)
                    } else {
                        Timber.d("%s Opening app", "NotificationActionHandlerReceiver")
                        val intent = SplashActivity.createIntent(context)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent
                    }

            // A receiver context has no task, so either screen starts in a new one.
            intentToOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intentToOpen)
        }
    }
}
