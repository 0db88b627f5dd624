package co.dorsara.silence.infrastructure.pushNotifications

// The action and extra of a tapped scooter alert: AndroidNotificationsManager puts them on the
// notification's broadcast and NotificationActionHandlerReceiver reads them.
const val ACTION_SCOOTER_ALERT = "co.dorsara.silence.NotificationActionHandlerReceiver.ACTION_SCOOTER_ALERT"
const val EXTRA_SCOOTER_ALERT = "EXTRA_SCOOTER_ALERT"
