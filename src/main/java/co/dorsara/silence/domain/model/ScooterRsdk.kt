/*
 * Wraps one key string as a Parcelable value. The creator reads back exactly the single string
 * that writeToParcel writes, so the two must change together.
 */
package co.dorsara.silence.domain.model

import android.os.Parcelable

data class ScooterRsdk(
        val key: String

) : Parcelable {
    companion object {
        @JvmField
        final val CREATOR = object : Parcelable.Creator<ScooterRsdk> {
            override fun createFromParcel(source: android.os.Parcel): ScooterRsdk = ScooterRsdk(
                    source.readString()
            )

            override fun newArray(size: Int): Array<ScooterRsdk?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        writeString(key)
    }
}
