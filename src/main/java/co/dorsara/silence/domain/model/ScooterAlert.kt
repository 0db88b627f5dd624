/*
 * Pairs a scooter id with a single alert type, which is parcelled as two strings, the type by its
 * enum name. The factory picks at most one alert. A disconnected state while Bluetooth is on comes
 * first. Otherwise, only when the scooter reports an internal error, the first matching battery,
 * motor or inverter condition is used, in a fixed order of priority.
 */
package co.dorsara.silence.domain.model

import android.os.Parcelable

data class ScooterAlert(
        val scooterId: String,
        val type: ScooterAlertType
) : Parcelable {
    companion object {
        @JvmField final val CREATOR = object : Parcelable.Creator<ScooterAlert> {
            // Reads the fields in the order writeToParcel writes them; valueOf throws if the
            // stored name matches no ScooterAlertType constant.
            override fun createFromParcel(source: android.os.Parcel): ScooterAlert = ScooterAlert(
                    source.readString(),
                    ScooterAlertType.valueOf(source.readString())
            )

            override fun newArray(size: Int): Array<ScooterAlert?> = arrayOfNulls(size)
        }

        fun fromScooterInfo(
                scooter: Scooter,
                isConnected: Boolean = false,
                isBluetoothOn: Boolean = false
        ): ScooterAlert? {
            // Both flags default to false, so a call without them never produces BT_NOT_CONNECTED;
            // with isBluetoothOn true and isConnected false this returns at once, without checking
            // any scooter errors.
            if (isBluetoothOn) {
                if (!isConnected) {
                    return ScooterAlert(scooter.id, ScooterAlertType.BT_NOT_CONNECTED)
                }
            }

            if (scooter.hasSomeInternalError()) {
                // The first true branch wins, so a dead battery that is also too hot reports
                // BATTERY_DEAD; an internal error matching none of the branches gives null.
                return when {
                    scooter.isBatteryDead() -> ScooterAlert(
                            scooter.id,
                            ScooterAlertType.BATTERY_DEAD
                    )
                    scooter.hasHighBatteryTemperature() -> ScooterAlert(
                            scooter.id,
                            ScooterAlertType.BATTERY_HIGH_TEMPERATURE
                    )
                    scooter.hasLowBatteryTemperature() -> ScooterAlert(
                            scooter.id,
                            ScooterAlertType.BATTERY_LOW_TEMPERATURE
                    )
                    scooter.hasLowBatteryLevel() -> ScooterAlert(
                            scooter.id,
                            ScooterAlertType.BATTERY_LOW_LEVEL
                    )
                    scooter.hasHighMotorTemperature() -> ScooterAlert(
                            scooter.id,
                            ScooterAlertType.MOTOR_HIGH_TEMPERATURE
                    )

                    scooter.hasHighInverterTemperature() -> ScooterAlert(
                            scooter.id,
                            ScooterAlertType.INVERTER_HIGH_TEMPERATURE
                    )
                    else -> null
                }
            }

            return null

        }
    }

    override fun describeContents() = 0
    /**
     * The type is stored by name, so reordering the enum constants keeps old parcels readable but
     * renaming one does not.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        writeString(scooterId)
        writeString(type.name)
    }
}
