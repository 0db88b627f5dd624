/*
 * Receives Firebase Cloud Messaging messages and token refreshes. Dependencies are injected in
 * onCreate, before either callback uses them. Each incoming message passes login and user checks
 * first. Scooter alerts are then shown and handed to the scooter API. A "fota"/"question" data
 * pair opens the upgrade flow, and anything else becomes a generic push through
 * NotificationDisplay. Repository calls use blockingGet, so they wait on the callback's thread.
 */
package co.dorsara.silence.infrastructure.pushNotifications

import android.content.Intent
import app.auth.AuthenticationManager
import app.remote.api.NotificationApi
import app.remote.api.ScooterApi
import app.remote.api.UserApi
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.domain.model.ScooterAlertType
import co.dorsara.silence.domain.model.SilenceAlertKind
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeActivity
import co.dorsara.silence.ui.activity.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import javax.inject.Inject
import json.exclusion.SkipAnnotatedFieldStrategy
import timber.log.Timber

class SilenceFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var scootersRepository: ScooterApi

    @Inject
    lateinit var userRepository: UserApi

    @Inject
    lateinit var alertRepository: NotificationApi

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var silenceNotificationsManager: NotificationDisplay

    private fun injectDependencies() {
        (application as SilenceApp).appComponent.injectSilenceFirebaseMessagingService(this)
    }

    private fun showFotaUpgradeNotification(message: String?) {
        // True when BaseActivity's current activity name, as text, occurs in this class name; the
        // upgrade flow is then left alone.
        val currentActivityName =
                FotaUpgradeActivity.javaClass.canonicalName.contains(BaseActivity.currentActivityName.toString())

        if (currentActivityName) {
            Timber.d("%s Avoid showing notifications", "MessagingService")
            return
        }

        if (message == null) {
            Timber.d("%s Trying to show upgrade notification but message is null",
                    "MessagingService")
            return
        }

        // The message is JSON parsed into PushMessage, and fields matched by
        // SkipAnnotatedFieldStrategy are skipped during parsing.
        val gb = GsonBuilder()
        gb.setExclusionStrategies(SkipAnnotatedFieldStrategy())

        val notificationMessage = gb.create().fromJson(message, PushMessage::class.java)

        val intent =
                if (BaseActivity.isSecurityDialogShown) {
                    FotaUpgradeActivity.newIntent(baseContext, notificationMessage)
                } else {
                    Timber.d("%s Opening app", "MessagingService")
                    SplashActivity.createIntent(baseContext)
                }

        // A service context has no task, so the activity must start in a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseContext.startActivity(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage == null) return

        // A missing key throws at !! and counts as false; toBoolean is true only for "true",
        // ignoring case.
        val requiresLogIn =
                try {
                    remoteMessage.data["loginRequired"]!!.toBoolean()
                } catch (_: Exception) {
                    false
                }

        if (requiresLogIn) {
            if (!authenticationManager.isLoggedIn()) return
        }

        val userId = remoteMessage.data["userId"]

        // A message targeted at a user is dropped when nobody is logged in or the loaded user's id
        // differs; loading waits for the result.
        if (userId != null) {
            if (!authenticationManager.isLoggedIn()) return
            val user = userRepository.loadUser().blockingGet()
            if (userId != user?.id) return
        }

        val kind = SilenceAlertKind.fromString(remoteMessage.data["kind"])

        // Scooter alerts end here in every case: an unknown type or a missing scooterId drops the
        // message without any push.
        if (kind != null && kind == SilenceAlertKind.SCOOTER_ALERT && remoteMessage.data["type"] != null) {
            val alertType = ScooterAlertType.fromString(remoteMessage.data["type"]!!)

            val scooterId = remoteMessage.data["scooterId"]

            if (alertType != null && scooterId != null) {
                val alert = ScooterAlert(scooterId, alertType)

                silenceNotificationsManager.showScooterAlert(alert)
                scootersRepository.handleAlert(alert)
            }
            return
        }

        // The notification payload wins over the data fields whenever it is present.
        var title =
                if (remoteMessage.notification != null) {
                    remoteMessage.notification!!.title
                } else {
                    remoteMessage.data["title"]
                }

        val message =
                if (remoteMessage.notification != null) {
                    remoteMessage.notification!!.body
                } else {
                    remoteMessage.data["message"]
                }

        // Without a title, the message is shown as the title
        val messageToDisplay =
                if (title == null && message != null) {
                    title = message
                    null
                } else {
                    message
                }

        // The upgrade check reads raw data fields, so it passes the data "message" rather than a
        // notification body.
        val kindStr = remoteMessage.data["kind"]
        val typeStr = remoteMessage.data["type"]
        val msgStr = remoteMessage.data["message"]

        if (kindStr == "fota" && typeStr == "question") {
            showFotaUpgradeNotification(msgStr)
        } else {
            // A null id makes every generic push a separate notification.
            silenceNotificationsManager.newPush(null, title, messageToDisplay)
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("New Firebase Token: %s", token)
        if (token != null) {
            // The token is always saved, but it is registered with the backend only when a user is
            // logged in.
            userRepository.saveToken(token).blockingGet()
            if (authenticationManager.isLoggedIn()) {
                userRepository.registerCloudMessagingToken().blockingGet()
            }
        }
        super.onNewToken(token)
    }

    override fun onCreate() {
        super.onCreate()
        injectDependencies()
    }
}
