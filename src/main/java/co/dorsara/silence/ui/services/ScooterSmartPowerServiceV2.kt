/*
 * Runs a foreground service that keeps polling a reading for one scooter and, when the scooter
 * seems close, pings it and notifies the user. start() stops any running instance and launches the
 * service with the scooter id as an extra. onStartCommand passes that intent to handleStartIntent,
 * which stores the id, moves the service to the foreground and starts an RxJava polling chain on
 * the io scheduler. The chain's subscription is kept in disposables, which onDestroy disposes to
 * end polling. The injected fields must be filled in onCreate before any intent is handled.
 */
package co.dorsara.silence.ui.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.remote.api.ScooterApi
import app.remote.api.UserApi
import app.device.DeviceInfo
import app.auth.AlarmScheduler
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.ScooterPowerState
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay
import eco.silence.my.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ScooterSmartPowerServiceV2 : Service() {

    // Dependencies
    @Inject
    lateinit var silenceNotificationsManager: NotificationDisplay

    @Inject
    lateinit var scooterRepository: ScooterApi

    @Inject
    lateinit var bluetoothHelper: AlarmScheduler

    @Inject
    lateinit var userRepository: UserApi

    // Attributes
    private lateinit var scooterId: String
    /**
     * Id of the "scooter near" notification, or null when none is shown, so
     * clearTemporaryNotifications knows what to cancel.
     */
    private var temporaryNotificationId: Int? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Cancels the tracked temporary notification and resets its id, then cancels the fixed
     * bleDisabledId notification in every case, so a leftover BLE warning goes away after a
     * finished approach.
     */
    private fun clearTemporaryNotifications() {
        Timber.tag(TAG).d("clearTemporaryNotifications")
        temporaryNotificationId?.let {
            silenceNotificationsManager.cancelNotification(it)
            temporaryNotificationId = null
        }
        silenceNotificationsManager.cancelNotification(bleDisabledId)
    }

    @SuppressLint("CheckResult")
    private fun handleStartIntent(intent: Intent) {
        val scooterIdFromIntent = intent.getStringExtra(EXTRA_SCOOTER_ID)
        // The !! throws if the intent has no EXTRA_SCOOTER_ID; start() puts it in.
        scooterId = scooterIdFromIntent!!
        // On Android O and later, a service launched with startForegroundService must call this
        // soon after starting. 17 is the id of the ongoing notification.
        startForeground(17, silenceNotificationsManager.createNotification(
            getString(R.string.smart_power_title),
            getString(R.string.smart_power_des)
        ))
        startProximityCheck()
    }

    private fun injectDependencies() {
        (applicationContext as SilenceApp).appComponent.injectScooterSmartPowerServiceV2(this)
    }

    @SuppressLint("CheckResult")
    private fun startProximityCheck() {
        Timber.tag(TAG).d("startCheck")
        // msL is the pause between finished checks; msM is the pause between readings within one
        // approach.
        val msL = 2000L
        val msM = 1000L
        // Each subscription runs one full check. repeatWhen runs it again msL after it completes,
        // and retryWhen resubscribes 2 s after an error, so locals such as errorCount start fresh
        // each round.
        disposables.add(Observable.fromCallable {
            try {
                // Flag To check if scooter is near to the phone
                var isScooterNear = false

                // Flag to record the error count
                var errorCount: Int = 0

                // A reading at or above -70 starts close tracking; -50 or above counts as near.
                val threshold = -70
                // Stop early if all services are closed or the avatar isn't set
                if(BaseActivity.allServicesClosed()) {
                    return@fromCallable
                }

                // Blocks the io thread. When it is false, the BLE-disabled notification is shown
                // under its fixed id and this round ends, to run again after msL.
                val avatarIsSet: Boolean = userRepository.isBleEnabled().blockingGet()
                if (!avatarIsSet) {
                    silenceNotificationsManager.showNotification(
                        bleDisabledId,
                        silenceNotificationsManager.createNotification(
                            getString(R.string.smart_power_ble_disabled_title),
                            getString(R.string.smart_power_ble_disabled_des)
                        )
                    )
                    return@fromCallable
                }

                // A read that fails or passes the 3 s timeout gives null, which skips tracking for
                // this round.
                var maxRSSI: Int? = try {
                    Timber.tag(TAG).d("Getting RSSI")
                    scooterRepository.getRequestCount(scooterId)
                        .timeout(3000, TimeUnit.MILLISECONDS)
                        .blockingGet().also {
                            Timber.tag(TAG).d("RSSI: %s", it.toString())
                        }
                } catch (ex: Exception) {
                    Timber.tag(TAG).e(ex, "Error checking RSSI")
                    null
                }
                if (maxRSSI != null && maxRSSI >= threshold) {
                    // Show a temporary notification while polling
                    temporaryNotificationId = UUID.randomUUID().toString().hashCode()
                    silenceNotificationsManager.showNotification(temporaryNotificationId,
                        silenceNotificationsManager.createNotification(
                            getString(R.string.smart_power_ble_scooter_near), null
                        )
                    )
                    // Exits when the scooter is near, when the reading falls below -70, or when
                    // errorCount reaches 4. A failed read keeps the last value, so !! still sees a
                    // number. Example: readings -65, -58, -47 cause two 1 s waits, then count as
                    // near on the third reading.
                    while (!isScooterNear && maxRSSI!! >= threshold && errorCount <= 3) {
                        try {
                            Timber.tag(TAG).d("Getting RSSI (Phase 2)")
                            maxRSSI = scooterRepository.getRequestCount(scooterId)
                                .timeout(3000, TimeUnit.MILLISECONDS)
                                .blockingGet().also {
                                    Timber.tag(TAG).d("RSSI: %s", it.toString())
                                }
                        } catch (ex: Exception) {
                            Timber.tag(TAG).e(ex, "Error checking RSSI")
                            errorCount++
                        }
                        if (maxRSSI != null && maxRSSI >= -50) {
                            isScooterNear = true
                            Timber.tag(TAG).d("Scooter Near")
                        } else {
                            Timber.tag(TAG).d("Start-Waiting for next poll")
                            try {
                                // Wait before the next poll
                                Single.timer(msM, TimeUnit.MILLISECONDS)
                                    .timeout(msM * 2, TimeUnit.MILLISECONDS)
                                    .blockingGet()
                            } catch (ex: Exception) {
                                // Wait errors count toward the same limit as read errors.
                                errorCount++
                                Timber.tag(TAG).e(ex, "Error Waiting")
                            }
                            Timber.tag(TAG).d("End-Waiting for next poll")
                        }
                    }

                    // If scooter is near
                    try {
                        // Pings only when the scooter is near and its reported state is not
                        // POWER_ON, so a scooter that is already on gets no notification.
                        if (isScooterNear &&
                            scooterRepository.getScooterPowerState(scooterId, null).blockingGet() != ScooterPowerState.POWER_ON
                        ) {
                            // The ping is subscribed without blocking, so the notification below
                            // can show before the ping finishes.
                            scooterRepository.ping(scooterId).subscribe({}, {
                                Timber.tag(TAG).e(it, "Error pinging scooter")
                            })
                            Timber.tag(TAG).d("Showing Notification")
                            silenceNotificationsManager.showNotification(
                                null, silenceNotificationsManager.createNotification(
                                    getString(R.string.smart_power_ble_scooter_power_on_title),
                                    getString(R.string.smart_power_ble_scooter_power_on_des)
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        Timber.tag(TAG).e(ex, "Error Turning On Scooter")
                    }

                    // Runs after every tracking phase, near or not, so the temporary notification
                    // never outlives its approach.
                    clearTemporaryNotifications()
                }
            } catch (ex: Exception) {
                // Catching here lets the callable complete normally, so the next round is
                // scheduled by repeatWhen, not retryWhen.
                Timber.tag(TAG).e(ex, "Error during check")
            }
        }
            .doOnError {
                // Only errors that escape the callable reach here; notifications are cleared
                // before the 2 s retry.
                Timber.tag(TAG).e(it, "Error during check")
                clearTemporaryNotifications()
            }
            .repeatWhen { it.flatMap { Observable.timer(msL, TimeUnit.MILLISECONDS) } }
            .retryWhen { it.delay(2, TimeUnit.SECONDS) }
            .subscribeOn(Schedulers.io())
            .doOnComplete { Timber.tag(TAG).d("Finished") }
            .subscribe({}, {
                Timber.tag(TAG).e(it, "Error")
                // Drops foreground status and removes its notification if the chain ends with an
                // error.
                stopForeground(true)
            })
        )
    }

    // Service Methods
    override fun onCreate() {
        super.onCreate()
        injectDependencies()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        Timber.tag(TAG).d("onDestroy")
        // Ends the polling chain so no further rounds are scheduled.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart can deliver a null intent, in which case polling is not restarted.
        intent?.let { handleStartIntent(it) }
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        Timber.tag(TAG).d("onTaskRemoved")
        super.onTaskRemoved(rootIntent)
    }

    companion object {
        private const val TAG = "ScooterSmartPower"
        private const val EXTRA_SCOOTER_ID = "SCOOTER_ID"
        /**
         * A fixed id lets the BLE-disabled notification replace itself instead of stacking, and
         * lets it be cancelled later.
         */
        private const val bleDisabledId = -1447056170

        fun start(context: Context, scooterId: String) {
            // Stops any running instance first; the isServiceRunning check then decides whether to
            // launch.
            stop(context)
            if (DeviceInfo.isServiceRunning(context, ScooterSmartPowerServiceV2::class.java).not()) {
                val serviceIntent = Intent(context, ScooterSmartPowerServiceV2::class.java)
                serviceIntent.putExtra(EXTRA_SCOOTER_ID, scooterId)
                // On Android O and later, startForegroundService is used, paired with the
                // startForeground call in handleStartIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ScooterSmartPowerServiceV2::class.java))
        }
    }
}
