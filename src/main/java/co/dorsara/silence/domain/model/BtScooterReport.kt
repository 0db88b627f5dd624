/*
 * Holds one report of raw scooter readings, all private and exposed only through a few derived
 * values. Parcelize generates the Parcel code, which is why lint's ParcelCreator check is
 * suppressed.
 */
package co.dorsara.silence.domain.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import tools.logging.DebugLog

@SuppressLint("ParcelCreator")
@Parcelize
data class BtScooterReport(
    private val power: Int,
    private val battSoc: Int,
    private val battTmax: Int,
    private val battTmin: Int,
    private val battV: Int,
    private val battA: Int,
    private val battId: Int,
    private val wFlags: Int,
    private val eFlags: Int,
    private val motorTmax: Int,
    private val invTmax: Int,
    private val velocityMax: Int,
    private val range: Int,
    private val odoSinceOn: Int,
    private val eChargedSinceOn: Long,
    private val eRegenSinceOn: Long,
    private val eDischargedSinceOn: Long,
    private val ambientTemp: Int
) : Parcelable {

    fun getPower(): Int = power

    /**
     * Returned as stored, with no unit conversion; odometerKilometers is the same.
     */
    val autonomyKilometers
        get() = range


    val odometerKilometers get() = odoSinceOn

    val powerState: ScooterPowerState
        get() {
            DebugLog.log("power state $power")
            // A power value of 2 or more counts as on: 1 gives POWER_OFF and 3 gives POWER_ON.
            // Each read also logs the raw value.
            return if (power >= 2) {
                ScooterPowerState.POWER_ON
            } else {
                ScooterPowerState.POWER_OFF
            }
        }

    val batteryCharge: Int get() = battSoc

    /**
     * The raw value is scaled by 0.1 and truncated toward zero, so 257 gives 25 and -57 gives -5.
     * The battery and inverter temperatures work the same way.
     */
    val motorTemperature: Int get() = (motorTmax * 0.1).toInt()

    val batteryTemperature: Int get() = (battTmax * 0.1).toInt()

    val inversorTemperature: Int get() = (invTmax * 0.1).toInt()
}
