/*
 * Models an account profile that Android can pass between components as a Parcelable, with an
 * avatar lookup that prefers a value cached in ScooterStore.
 */
package co.dorsara.silence.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.remote.api.ScooterStore

data class User(
	var id: String? = null,
	var name: String? = null,
	var lastName: String? = null,
	var birthday: String? = null,
	var telephone: String? = null,
	var country: String? = null,
	var email: String? = null,
	var emailVerified: Boolean = false,
	var gender: Gender? = null,
	var isFactory: Boolean = false
) : Parcelable {

	/**
	 * Declared in the class body, so it is left out of equals, hashCode, copy and toString, and it
	 * is not written to the parcel.
	 */
	var avatarUrl: String? = null

	/**
	 * Precondition: code is non-null. A non-empty cached entry for code wins, then a non-empty
	 * avatarUrl, then the literal "empty".
	 */
	fun getAvatarUrl(code: String?, pref: ScooterStore): String {
		var url: String? = "empty"
		url = if ((avatarUrl?.isNotEmpty()) == true) avatarUrl else ("empty")
		url = pref.getCachedCode(code!!).run {
			if (isNotEmpty()) this else url
		}
		return url!!
	}

	/**
	 * Field order here must match createFromParcel; gender is written as a 0/1 presence flag
	 * followed by its enum name.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(name)
		parcel.writeString(lastName)
		parcel.writeString(birthday)
		parcel.writeString(telephone)
		parcel.writeString(country)
		parcel.writeString(email)
		parcel.writeInt(if (emailVerified) 1 else 0)
		gender?.let {
			parcel.writeInt(1)
			parcel.writeString(it.name)
		} ?: kotlin.run { parcel.writeInt(0) }

		parcel.writeInt(if (isFactory) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<User> {
		override fun createFromParcel(parcel: Parcel): User {
			return User(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt() != 0,
				if (parcel.readInt() != 0) Gender.valueOf(parcel.readString()!!) else null,
				parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<User?> {
			return arrayOfNulls(size)
		}
	}
}
