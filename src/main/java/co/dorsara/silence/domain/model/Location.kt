/*
 * Holds a coordinate with an optional altitude and an optional GPS time, and parcels it in a fixed
 * order. The nullable altitude is stored behind an int presence flag, and the date goes through
 * Java serialization.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Location(
    val latitude: Float,
    val longitude: Float,
    val altitude: Float?,
    val gpsTimeData: Date?
) : Parcelable {
    /**
     * Mirrors writeToParcel: latitude, longitude, the altitude flag, the altitude only when the
     * flag is not 0, then the date.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readSerializable() as Date?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
        // Presence flag precedes the optional altitude
        if (altitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(altitude)
        }
        // Date is Serializable, and a null date is written and read back as null.
        parcel.writeSerializable(gpsTimeData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
