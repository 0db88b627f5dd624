/*
 * Describes a scooter share for one user email: optional scooter details, start and end strings,
 * and two flags. It is parcelled by hand, so createFromParcel must read the fields in exactly the
 * order writeToParcel writes them. getScooterImage turns the scooter's model and color into a
 * color resource value.
 */
package co.dorsara.silence.domain.model

import android.annotation.SuppressLint
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Share(
        val userEmail: String,
        val scooterId: String?,
        val scooterName: String?,
        val scooterColor: Color?,
        val scooterModel: Model?,
        val start: String,
        val end: String,
        val localizationPermission: Boolean,
        val isPermanentSharing: Boolean
) : Parcelable {
    companion object {
        @JvmField final val CREATOR = object : Parcelable.Creator<Share> {
            // Each nullable enum is preceded by a 1/0 marker, and only a 1 is followed by a name
            // string; skipping a marker would shift every later field.
            override fun createFromParcel(source: android.os.Parcel): Share = Share(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) Color.valueOf(source.readString()) else null,
                    if (source.readInt() != 0) Model.valueOf(source.readString()) else null,
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<Share?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns null when scooterColor is null; a null model, or any model other than S01p, S02 or
     * S04, falls back to resValueS01.
     */
    fun getScooterImage(): Int? {
        return when (scooterModel) {
            Model.S01p -> scooterColor?.resValueS01p
            Model.S02 -> scooterColor?.resValueS02
            Model.S04 -> scooterColor?.resValueS04
            else -> scooterColor?.resValueS01
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        writeString(userEmail)
        writeString(scooterId)
        writeString(scooterName)
        if (scooterColor != null) {
            writeInt(1)
            writeString(scooterColor.name)
        } else {
            writeInt(0)
        }

        if (scooterModel != null) {
            writeInt(1)
            writeString(scooterModel.name)
        } else {
            writeInt(0)
        }
        writeString(start)
        writeString(end)
        // Booleans are written as 1 or 0 and read back as != 0.
        writeInt(if (localizationPermission) 1 else 0)
        writeInt(if (isPermanentSharing) 1 else 0)
    }
}
