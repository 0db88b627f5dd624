/*
 * Carries a named FAQ section with its animation name and list of hints, and parcels it with the
 * hints nested inline. The section's three strings come first, then the hint count, then each hint
 * written by FaqHint itself. Reading mirrors that layout, so FaqHint's own field order must stay
 * fixed.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable

data class FaqSection(
    val name: String,
    val description: String,
    val animationName: String,
    val faqHintList: List<FaqHint>
) : Parcelable {
    /**
     * Each string must be non-null, or the assertions throw while unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // Hint count followed by each hint
        parcel.readInt().let { size ->
            ArrayList<FaqHint>(size).apply {
                // Reads exactly as many hints as the stored count; for a count of 0 the list stays
                // empty.
                repeat(size) {
                    add(FaqHint.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(animationName)
        // The count must come before the hints so the reader knows how many FaqHint records
        // follow.
        parcel.writeInt(faqHintList.size)
        faqHintList.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqSection> {
        override fun createFromParcel(parcel: Parcel): FaqSection {
            return FaqSection(parcel)
        }

        override fun newArray(size: Int): Array<FaqSection?> {
            return arrayOfNulls(size)
        }
    }
}
