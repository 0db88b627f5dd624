/*
 * Carries a last-change string and a list of Share entries, and parcels them as the string, a
 * count, then each Share inline. Reading relies on Share's creator consuming exactly what Share's
 * writeToParcel produced.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable

data class FriendShare(
    val lastChange: String,
    val sharingUsers: List<Share>
) : Parcelable {
    /**
     * Rebuilds the list in write order; a count of 2 reads two consecutive Share records after the
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // User count followed by each share
        parcel.readInt().let { size ->
            ArrayList<Share>(size).apply {
                repeat(size) {
                    add(Share.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastChange)
        // Writing the size first lets the constructor pre-size the list and stop after the right
        // number of entries.
        parcel.writeInt(sharingUsers.size)
        sharingUsers.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendShare> {
        override fun createFromParcel(parcel: Parcel): FriendShare {
            return FriendShare(parcel)
        }

        override fun newArray(size: Int): Array<FriendShare?> {
            return arrayOfNulls(size)
        }
    }
}
