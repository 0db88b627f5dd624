/*
 * Carries one FAQ hint (message, start, duration and an x/y position) and lets Android flatten it
 * into a Parcel and rebuild it. writeToParcel and the Parcel constructor must read and write the
 * six fields in the same order and with the same types, because a Parcel stores no field names.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable

data class FaqHint(
    val id: Int,
    val message: String,
    val startAt: Int,
    val duration: Int,
    val xPosition: Float,
    val yPosition: Float
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; the non-null assertion on
     * message throws if the parcel holds a null string there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(message)
        parcel.writeInt(startAt)
        parcel.writeInt(duration)
        parcel.writeFloat(xPosition)
        parcel.writeFloat(yPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the CREATOR name when unparcelling FaqHint values or arrays.
     */
    companion object CREATOR : Parcelable.Creator<FaqHint> {
        override fun createFromParcel(parcel: Parcel): FaqHint {
            return FaqHint(parcel)
        }

        override fun newArray(size: Int): Array<FaqHint?> {
            return arrayOfNulls(size)
        }
    }
}
