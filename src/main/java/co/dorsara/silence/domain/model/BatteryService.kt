/*
 * Carries one battery service with its status, an optional battery id and its pickup and return
 * points, and flattens it into a Parcel so Android can pass it between components.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BatteryService(
    var id: String,
    var status: BatteryServiceStatus,
    var batteryId: String?,
    val pickupPoints: ArrayList<Point>,
    val returnPoints: ArrayList<Point>
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, status name, batteryId,
     * then each point list as a count followed by that many Points. A status name that matches no
     * constant makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        status = BatteryServiceStatus.valueOf(parcel.readString()!!),
        batteryId = parcel.readString(),
        pickupPoints = ArrayList<Point>().apply {
            repeat(parcel.readInt()) {
                add(Point.CREATOR.createFromParcel(parcel))
            }
        },
        returnPoints = ArrayList<Point>().apply {
            repeat(parcel.readInt()) {
                add(Point.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status.name)
        parcel.writeString(batteryId)
        // The size goes first so the reader knows how many Points follow; an empty list writes
        // only 0.
        parcel.writeInt(pickupPoints.size)
        pickupPoints.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(returnPoints.size)
        returnPoints.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BatteryService> {
        override fun createFromParcel(parcel: Parcel): BatteryService {
            return BatteryService(parcel)
        }

        override fun newArray(size: Int): Array<BatteryService?> {
            return arrayOfNulls(size)
        }
    }
}
