/*
 * Holds one scooter's identity, telemetry and sharing details, and makes them a Parcelable so they
 * can travel between Android components. Derived getters produce a Bluetooth device name, a color
 * image resource and a remaining-range figure, and threshold checks flag battery and temperature
 * conditions. The sharing queries all look only at the first share entry whose email matches
 * case-insensitively. The Parcel constructor must read values in exactly the order writeToParcel
 * writes them, with an int flag of 1 or 0 written before each nullable object or number.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.common.date.DateUtils
import app.util.PaymentConfig
import org.threeten.bp.OffsetDateTime
import java.util.Date

/**
 * As a data class, equals, hashCode, copy and toString use only these constructor parameters, so
 * the body property powerState is left out of them and is never parceled.
 */
data class Scooter(
    val id: String,
    val model: Model?,
    val revision: String,
    val manufactureDate: String,
    val frameNo: String,
    val imei: String,
    private val btMac: String?,
    val name: String,
    val color: Color?,
    val batteryId: String?,
    var batterySoc: Int,
    var batteryTemperature: Int,
    var motorTemperature: Int,
    var inverterTemperature: Int,
    var odometer: Int?,
    val lastLocation: Location? = Location(89.99f, 179.99f, null, null),
    var lastReportTime: Date?,
    val lastConnection: Date?,
    var range: Int,
    var status: Int?,
    var phoneNumber: String? = null,
    var batteryOut: Boolean = false,
    var charging: Boolean = false,
    var alarmActivated: Boolean = false,
    var sharedToMe: Boolean = false,
    val friendSharing: FriendShare? = null,
    var isCaseOpen: Boolean = false,
) : Parcelable {
    /**
     * The backing field starts at POWER_UNKNOWN and can be set by callers; the getter returns the
     * stored value.
     */
    var powerState: ScooterPowerState = ScooterPowerState.POWER_UNKNOWN
        get() {
            var powerState: ScooterPowerState? = field
            powerState?.let { return it }
            val status = status
            powerState = if (status == null) ScooterPowerState.POWER_UNKNOWN else {
                if (2 > status || 4 < status) ScooterPowerState.POWER_OFF else ScooterPowerState.POWER_ON
            }
            return powerState
        }

    val bluetoothDeviceName: String
        get() {
            // This takes the last seven characters of imei, so a 15-character imei gives
            // substring(8, 15). An imei shorter than seven characters makes substring throw.
            val serial = imei.substring(imei.length - 7, imei.length)
            return "SL240V8-$serial"
        }

    val image: Int?
        get() {
            // Model chooses which resource of the color to use, and a null or unmatched model
            // falls back to resValueS01; a null color yields null.
            return when (model) {
                Model.S01p -> color?.resValueS01p
                Model.S02 -> color?.resValueS02
                Model.S04 -> color?.resValueS04
                else -> color?.resValueS01
            }
        }

    /**
     * A scooter that is not shared is never expired. A shared one with no friendSharing is
     * expired. With friendSharing but no entry for mail, or with a permanent entry, it is not
     * expired; otherwise the parsed end date is compared with now.
     */
    fun isExpired(mail: String): Boolean {
        if (sharedToMe) {
            if (friendSharing == null) {
                return true
            }
            val sharinguser: List<Share> = friendSharing.sharingUsers.filter {
                it.userEmail.equals(mail, true)
            }
            if (sharinguser.isNotEmpty()) {
                if (sharinguser[0].isPermanentSharing) {
                    return false
                }
                val dateEnd = DateUtils().parseDate(sharinguser[0].end)
                // The end date is compared against the value from OffsetDateTime.now().
                val now = OffsetDateTime.now()
                if (dateEnd < now) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * This returns the raw end text of the matching share, or an empty string when the scooter is
     * not shared or no entry matches.
     */
    fun getDateExpire(mail: String): String {
        if (sharedToMe) {
            friendSharing?.let {
                val sharinguser: List<Share> = it.sharingUsers.filter {
                    it.userEmail.equals(mail, true)
                }
                if (sharinguser.isNotEmpty()) {
                    return sharinguser[0].end
                }
            }
        }
        return ""
    }

    /**
     * Not shared gives true. Shared with a null friendSharing gives false through the elvis. If
     * friendSharing exists but no entry matches, the let block yields Unit, the elvis does not
     * fire, and the result is true.
     */
    fun isLocalizationActive(mail: String): Boolean {
        if (sharedToMe) {
            friendSharing?.let {
                val sharinguser: List<Share> = it.sharingUsers.filter {
                    it.userEmail.equals(mail, true)
                }
                if (sharinguser.isNotEmpty()) {
                    return sharinguser[0].localizationPermission
                }
            } ?: return false
        }
        return true
    }

    fun isBatteryDead(): Boolean {
        return batterySoc <= 0
    }

    fun hasLowBatteryLevel(): Boolean {
        return batterySoc < 10
    }

    fun hasLowBatteryTemperature(): Boolean {
        return batteryTemperature < 0
    }

    fun hasHighBatteryTemperature(): Boolean {
        return batteryTemperature > 50
    }

    fun hasHighMotorTemperature(): Boolean {
        return motorTemperature > 100
    }

    fun hasHighInverterTemperature(): Boolean {
        return inverterTemperature > 65
    }

    /**
     * The result is true if any single check fires. Because hasLowBatteryLevel covers every
     * batterySoc below 10, isBatteryDead never changes the result; a charge of 5 with normal
     * temperatures still returns true.
     */
    fun hasSomeInternalError(): Boolean {
        return hasHighBatteryTemperature() || hasLowBatteryTemperature() ||
            hasHighMotorTemperature() || hasHighInverterTemperature() || hasLowBatteryLevel() ||
            isBatteryDead()
    }

    /**
     * Integer math is used, so batterySoc 50 with a frame limit of 60 gives 50 * 60 / 100 = 30.
     * When batterySoc is 0 or range is positive, range is returned as is.
     */
    val autonomy: Int
        get() {
            // if the range has not been updated, calculate it by battery soc
            return if (batterySoc > 0 && range <= 0) batterySoc * PaymentConfig.INSTANCE.getFrameLimit(
                frameNo
            ) / 100 else range
        }

    /**
     * Each !! throws if the parcel holds null where a non-null string is expected. Model and Color
     * are rebuilt with valueOf, which throws for a name that is not a constant of the enum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { if (it != 0) Model.valueOf(parcel.readString()!!) else null },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { if (it != 0) Color.valueOf(parcel.readString()!!) else null },
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readInt().let { if (it != 0) Location.CREATOR.createFromParcel(parcel) else null },
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readInt(),
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let {
            if (it != 0) {
                FriendShare.CREATOR.createFromParcel(parcel)
            } else null
        },
        parcel.readInt() != 0
    ) {
    }

    /**
     * btMac, batteryId and phoneNumber are written without a flag because writeString accepts
     * null, and the two dates go through writeSerializable, which also accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(model?.let { 1 } ?: 0)
        model?.let { parcel.writeString(it.name) }
        parcel.writeString(revision)
        parcel.writeString(manufactureDate)
        parcel.writeString(frameNo)
        parcel.writeString(imei)
        parcel.writeString(btMac)
        parcel.writeString(name)
        parcel.writeInt(color?.let { 1 } ?: 0)
        color?.let { parcel.writeString(it.name) }
        parcel.writeString(batteryId)
        parcel.writeInt(batterySoc)
        parcel.writeInt(batteryTemperature)
        parcel.writeInt(motorTemperature)
        parcel.writeInt(inverterTemperature)
        parcel.writeInt(odometer?.let { 1 } ?: 0)
        odometer?.let { parcel.writeInt(it) }
        parcel.writeInt(lastLocation?.let { 1 } ?: 0)
        // Location writes its own fields inline, and the constructor reads them back through
        // Location.CREATOR right after the flag.
        lastLocation?.writeToParcel(parcel, 0)
        parcel.writeSerializable(lastReportTime)
        parcel.writeSerializable(lastConnection)
        parcel.writeInt(range)
        parcel.writeInt(status?.let { 1 } ?: 0)
        status?.let { parcel.writeInt(it) }
        parcel.writeString(phoneNumber)
        parcel.writeInt(if (batteryOut) 1 else 0)
        parcel.writeInt(if (charging) 1 else 0)
        parcel.writeInt(if (alarmActivated) 1 else 0)
        parcel.writeInt(if (sharedToMe) 1 else 0)
        parcel.writeInt(friendSharing?.let { 1 } ?: 0)
        friendSharing?.writeToParcel(parcel, 0)
        parcel.writeInt(if (isCaseOpen) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * object CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<Scooter> {
        override fun createFromParcel(parcel: Parcel): Scooter {
            return Scooter(parcel)
        }

        override fun newArray(size: Int): Array<Scooter?> {
            return arrayOfNulls(size)
        }
    }
}
