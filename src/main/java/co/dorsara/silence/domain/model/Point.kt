/*
 * Holds a latitude/longitude pair with a description and parcels the three values in declaration
 * order.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Point(
    val lat: Float,
    val lon: Float,
    val description: String
) : Parcelable {
    /**
     * Reads the floats before the string, matching writeToParcel; a null description in the parcel
     * makes the assertion throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(lat)
        parcel.writeFloat(lon)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            return Point(parcel)
        }

        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }
}
