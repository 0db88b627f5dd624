/*
 * Holds a server result flag with a code string and parcels the flag as an int, because Parcel is
 * used here without a boolean write.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ResultServer(
    val result: Boolean,
    val code: String
) : Parcelable {
    /**
     * Any nonzero int reads back as true, so 1 gives true and 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (result) 1 else 0)
        // The code must be non-null, or reading it back fails on the assertion.
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultServer> {
        override fun createFromParcel(parcel: Parcel): ResultServer {
            return ResultServer(parcel)
        }

        override fun newArray(size: Int): Array<ResultServer?> {
            return arrayOfNulls(size)
        }
    }
}
