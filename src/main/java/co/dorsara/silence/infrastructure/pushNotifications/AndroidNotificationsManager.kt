/*
 * Builds and posts the app's system notifications and keeps the time each notification id was
 * first shown. On API 26 and above the constructor registers four channels before anything is
 * posted. Every notification starts from createNotificationBuilder, which sets the shared icon,
 * colour, priority and auto-cancel. showWithTimestamp then sets its time and posts it. Scooter
 * alerts go to the alerts channel and, when tapped, broadcast the alert to
 * NotificationActionHandlerReceiver. Generic pushes go to the "Push" channel and open the splash
 * screen. createNotification only builds a default-channel notification, which callers can post
 * later through showNotification.
 */
package co.dorsara.silence.infrastructure.pushNotifications

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.ui.util.getColorCompat as getCompatColor
import co.dorsara.silence.domain.model.ScooterAlert
import eco.silence.my.R
import java.util.UUID

class AndroidNotificationsManager(private val context: Application) : NotificationDisplay {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Maps a notification id to the time it was first shown, so a repost with the same id keeps
     * its original time; nothing here removes entries.
     */
    @SuppressLint("UseSparseArrays")
    private val notificationTimes = HashMap<Int, Long>()

    init {
        // NotificationChannel exists only from API 26, so older devices skip channel setup and
        // rely on the builder's priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels()
        }
    }

    /**
     * Hash of a random UUID string: any Int, negative included, and collisions are unlikely but
     * possible.
     */
    private fun generateNotificationId() = UUID.randomUUID().toString().hashCode()

    private fun createScooterAlertIntent(scooterAlert: ScooterAlert): PendingIntent {
        // The request code is the current time truncated to Int, so alerts posted in different
        // milliseconds get distinct PendingIntents; FLAG_UPDATE_CURRENT would otherwise overwrite
        // an earlier alert's extra.
        return PendingIntent.getBroadcast(context,
                System.currentTimeMillis().toInt(),
                Intent().setClassName(
                        context,
                        "co.dorsara.silence.infrastructure.pushNotifications.NotificationActionHandlerReceiver"
                ).apply {
                    action = ACTION_SCOOTER_ALERT
                    putExtra(EXTRA_SCOOTER_ALERT, scooterAlert)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createContentIntent(): PendingIntent {
        val intent = Intent().setClassName(context, "co.dorsara.silence.ui.activity.splash.SplashActivity")
        // If the splash screen is already in the task, activities above it are cleared and it is
        // reused instead of stacked again.
        intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        return PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                0
        )
    }

    /**
     * The channel id only takes effect on API 26 and above; below that, PRIORITY_MAX decides how
     * prominently the notification is shown.
     */
    private fun createNotificationBuilder(channelId: String): Notification.Builder =
            Notification.Builder(context).apply {
                setSmallIcon(getSmallIconResource())
                setColor(context.getCompatColor(R.color.light_red))
                setPriority(Notification.PRIORITY_MAX)
                setAutoCancel(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setChannelId(channelId)
                }
            }

    private fun createDefaultChannel() {
        val channelName = "Silence"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channelId = "SilenceNotifications-Default"
        val channel = NotificationChannel(channelId, channelName, importance)
        // Passing null for the sound makes the default channel silent; the other channels keep the
        // system sound.
        channel.setSound(null, null)
        notificationManager.createNotificationChannel(channel)
    }

    private fun createMarketingChannel() {
        val channelName = "Silence - Marketing"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channelId = "SilenceNotifications-Marketing"
        val channel = NotificationChannel(channelId, channelName, importance)
        notificationManager.createNotificationChannel(channel)
    }

    private fun createNewsChannel() {
        val channelName = "Silence - News"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // This id is the same "Push" channel that buildNotification posts to, so generic pushes
        // appear under "News".
        val channelId = "SilenceNotifications-Push"
        val channel = NotificationChannel(channelId, channelName, importance)
        notificationManager.createNotificationChannel(channel)
    }

    private fun createScooterAlertsChannel() {
        val channelName = "Silence - Scooter Alerts"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channelId = "SilenceNotifications-ScooterAlerts"
        val channel = NotificationChannel(channelId, channelName, importance)
        notificationManager.createNotificationChannel(channel)
    }

    private fun getAppName(): String = context.getString(R.string.app_name)

    private fun getSmallIconResource(): Int = R.drawable.ic_launcher_app

    private fun createNotificationChannels() {
        createDefaultChannel()
        createScooterAlertsChannel()
        createNewsChannel()
        createMarketingChannel()
    }

    /**
     * A null title or message leaves that field unset; the message is shown only as expanded big
     * text, and a tap opens the splash screen.
     */
    private fun buildNotification(title: String? = null, message: String? = null): Notification {
        val channelId = "SilenceNotifications-Push"
        val notificationBuilder = createNotificationBuilder(channelId)
        title?.let { notificationBuilder.setContentTitle(title) }
        message?.let { notificationBuilder.setStyle(Notification.BigTextStyle().bigText(message)) }
        notificationBuilder.setContentIntent(createContentIntent())
        return notificationBuilder.build()
    }

    private fun getNotificationTime(id: Int): Long {
        // The first call for an id records the current time, and later calls return that value: id
        // 7 shown at 1000 and reposted at 5000 shows 1000 both times.
        if (!notificationTimes.containsKey(id)) notificationTimes[id] = System.currentTimeMillis()
        return notificationTimes[id]!!
    }

    @SuppressLint("CheckResult")
    private fun showWithTimestamp(id: Int, notification: Notification) {
        // The time must be set before notify, because the manager reads the notification when it
        // is posted.
        notification.`when` = getNotificationTime(id)
        notificationManager.notify(id, notification)
    }

    override fun showScooterAlert(scooterAlert: ScooterAlert) {
        val notification =
                createNotificationBuilder(
                        channelId = "SilenceNotifications-ScooterAlerts"
                ).apply {
                    setContentTitle(context.getString(scooterAlert.type.notificationTitleRes))
                    setContentText(context.getString(scooterAlert.type.notificationDescriptionRes))
                    setContentIntent(createScooterAlertIntent(scooterAlert))
                }.build()

        // A fresh id for every alert, so alerts stack rather than replace one another.
        val id = generateNotificationId()

        showWithTimestamp(id, notification)
    }

    /**
     * A null id gives a new, separate notification, while a given id replaces the earlier one and
     * keeps its first time; a null title falls back to the app name.
     */
    override fun newPush(id: Int?, title: String?, message: String?) {
        showWithTimestamp(
                id = id ?: generateNotificationId(),
                notification = buildNotification(title ?: getAppName(), message)
        )
    }

    override fun showNotification(id: Int?, notification: Notification) {
        showWithTimestamp(id ?: generateNotificationId(), notification)
    }

    override fun cancelNotification(id: Int) {
        // Any failure while cancelling is ignored, so callers never see an exception from here.
        try {
            notificationManager.cancel(id)
        } catch (_: Exception) {
            /* Empty on purpose */
        }
    }

    /**
     * Unlike buildNotification, this uses the silent default channel, sets no tap intent, and does
     * not post the notification.
     */
    override fun createNotification(title: String?, message: String?): Notification {
        val channelId = "SilenceNotifications-Default"
        val notificationBuilder = createNotificationBuilder(channelId)
        title?.let { notificationBuilder.setContentTitle(title) }
        message?.let { notificationBuilder.setStyle(Notification.BigTextStyle().bigText(message)) }
        return notificationBuilder.build()
    }
}
