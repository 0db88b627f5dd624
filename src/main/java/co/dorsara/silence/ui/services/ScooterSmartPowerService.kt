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
import i.a.t
import i.a.x
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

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
        s.a.a.h("ScooterSmartPower").a("onHandleIntent")
        // A null intent ends handling before any notification is shown.
        intent ?: return

        // The SCOOTER extra is required; its name fills both notifications and its id drives the
        // Bluetooth lookup.
        val scooter = intent.getParcelableExtra<Scooter>("SCOOTER")!!
        startForeground(
            10,
            silenceNotificationsManager.createNotification(
                "Scooter ${scooter.name} Detectada",
                "Acercate más para que se encienda"
            )
        )

        val error = scooterRepository.getBtScooter2(scooter.id)
            .G(i.a.h0.a.b())
            .p(object : i.a.c0.f_2<BtScooter, x<out Boolean>> {
                override fun apply(btScooter: BtScooter): x<out Boolean> {
                    return t.s(Callable<Boolean> {
                        // Poll the RSSI until the scooter is close enough
                        var scooterNear = false
                        // The loop exits only on a near reading. Read errors stop bluetoothManager
                        // and the loop tries again.
                        while (!scooterNear) {
                            try {
                                val rssi =
                                    bluetoothManager.readRssi(btScooter.macAddress)
                                        .H(5L, TimeUnit.SECONDS)
                                        .d()
                                s.a.a.h("ScooterSmartPower").a("RSSI: %s", rssi.toString())

                                rssi?.let {
                                    // Near means an RSSI of at least -70, so -65 ends the loop and
                                    // -75 keeps polling. A null reading leaves it false.
                                    scooterNear = rssi >= -70
                                }
                            } catch (e: Exception) {
                                bluetoothManager.stop()
                                s.a.a.h("ScooterSmartPower").p(e, "Error checking RSSI")
                            }

                            // A near reading returns at once; otherwise the 1000 ms call runs
                            // before the next attempt.
                            if (!scooterNear) {
                                t
                                    .J(1000L, TimeUnit.MILLISECONDS)
                                    .d()
                            }
                        }

                        scooterNear
                    })
                }
            }
            )
            .o { scooterNear -> scooterNear }
            .f { i.a.b.h() }
            .M(30L, TimeUnit.SECONDS)
            .G(2L)
            .g()

        // A non-null result is treated as a failure and only logged. Null means the check
        // succeeded, and the "Encendida" notification is posted.
        error?.let {
            s.a.a.h("ScooterSmartPower").p(error, "Error during Smart Lock check")
        } ?: run {
            s.a.a.h("ScooterSmartPower").a("Yes")
            silenceNotificationsManager.showNotification(
                notification = silenceNotificationsManager.createNotification(
                    "Scooter ${scooter.name} Encendida !",
                    "Conduce con precaución :)"
                )
            )
        }
        stopForeground(true)
    }
}
