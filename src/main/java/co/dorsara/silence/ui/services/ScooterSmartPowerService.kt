/*
 * Waits for a scooter to come within Bluetooth range, then announces that it is on. The intent
 * must carry a Scooter parcelable under SCOOTER. Its id is resolved through
 * ScooterApi.getBtScooter2 to a BtScooter, whose MAC address is polled for RSSI once a second
 * until a reading reaches -70 or more. The wait is retried, and the foreground notification is
 * removed once the chain finishes, successfully or not.
 */
package co.dorsara.silence.ui.services

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Intent
import app.remote.api.ScooterApi
import bluetooth.connection.BluetoothManager
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.BtScooter
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * ScooterSmartPower Helper
 *
 * Waits until the provided Scooter is near and notifies that it is on
 *
 */
class ScooterSmartPowerService : IntentService("ScooterSmartPowerService") {
    @Inject
    lateinit var silenceNotificationsManager: NotificationDisplay
    @Inject
    lateinit var scooterRepository: ScooterApi
    @Inject
    lateinit var bluetoothManager: BluetoothManager

    private fun injectDependencies() =
        (applicationContext as SilenceApp).appComponent.injectScooterSmartPowerService(this)

    override fun onCreate() {
        super.onCreate()
        injectDependencies()
    }

    @SuppressLint("CheckResult")
    override fun onHandleIntent(intent: Intent?) {
        Timber.tag("ScooterSmartPower").d("onHandleIntent")
        // A null intent is ignored before any notification is shown.
        intent ?: return

        // The Scooter extra is required; a missing one throws here.
        val scooter = intent.getParcelableExtra<Scooter>("SCOOTER")!!
        startForeground(
            10,
            silenceNotificationsManager.createNotification(
                "Scooter ${scooter.name} Detectada",
                "Acercate más para que se encienda"
            )
        )

        // Each attempt, lookup plus polling, is limited by timeout(30L), and retry(2L) allows
        // three attempts, about 90 seconds at most. A false result is filtered to empty, and an
        // empty result completes like success. blockingGet returns the final error, or null on
        // completion, which selects the branch below.
        val error = scooterRepository.getBtScooter2(scooter.id)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap(object : io.reactivex.functions.Function<BtScooter, SingleSource<out Boolean>> {
                override fun apply(btScooter: BtScooter): SingleSource<out Boolean> {
                    // The loop runs synchronously inside the callable on the io thread and only
                    // returns once it leaves the loop.
                    return Single.fromCallable(Callable<Boolean> {
                        // Poll the RSSI until the scooter is close enough
                        var scooterNear = false
                        // The loop exits on a near reading or an interrupt. Other read errors stop
                        // bluetoothManager and the loop tries again.
                        while (!scooterNear) {
                            try {
                                // Each read is capped at five seconds; a timeout throws into the
                                // catch like any other read error.
                                val rssi =
                                    bluetoothManager.getRssi(btScooter.macAddress)
                                        .timeout(5L, TimeUnit.SECONDS)
                                        .blockingGet()
                                Timber.tag("ScooterSmartPower").d("RSSI: %s", rssi.toString())

                                rssi?.let {
                                    // Example: -65 counts as near, -71 does not; a null reading
                                    // keeps polling.
                                    scooterNear = rssi >= -70
                                }
                            } catch (e: Exception) {
                                bluetoothManager.stop()
                                Timber.tag("ScooterSmartPower").w(e, "Error checking RSSI")
                                // Disposal after the outer timeout can interrupt this thread;
                                // breaking here ends the abandoned loop.
                                if (e is InterruptedException || e.cause is InterruptedException) {
                                    break
                                }
                            }

                            // The one-second pause is skipped after a near reading, so that result
                            // returns at once.
                            if (!scooterNear) {
                                Single
                                    .timer(1000L, TimeUnit.MILLISECONDS)
                                    .blockingGet()
                            }
                        }

                        scooterNear
                    })
                }
            }
            )
            .filter { scooterNear -> scooterNear }
            .flatMapCompletable { io.reactivex.Completable.complete() }
            .timeout(30L, TimeUnit.SECONDS)
            .retry(2L)
            .blockingGet()

        error?.let {
            Timber.tag("ScooterSmartPower").w(error, "Error during Smart Lock check")
        } ?: run {
            Timber.tag("ScooterSmartPower").d("Yes")
            silenceNotificationsManager.showNotification(
                null, silenceNotificationsManager.createNotification(
                    "Scooter ${scooter.name} Encendida !",
                    "Conduce con precaución :)"
                )
            )
        }
        stopForeground(true)
    }
}
