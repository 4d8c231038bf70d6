/*
 * Holds a user's profile and login data, which SessionPrefs stores as Gson JSON and which can be
 * passed between Android components as a Parcelable.
 */
package com.app.sugarcosmetics.session

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable, but SessionPrefs.isSessionValid rejects a user missing email, first
 * name or phone number, or whose id does not parse as a number.
 */
data class UserObject(
    val email: String?,
    val facebookId: String?,
    val googleId: String?,
    val firstName: String?,
    val lastName: String?,
    val loginType: String?,
    val password: String?,
    val id: String?,
    val phoneNumber: String?
) : Parcelable {

    /**
     * Writes all nine fields as strings in declaration order, and the reader behind CREATOR must
     * read them back in that same order or the values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(email)
            writeString(facebookId)
            writeString(googleId)
            writeString(firstName)
            writeString(lastName)
            writeString(loginType)
            writeString(password)
            writeString(id)
            writeString(phoneNumber)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "UserObject(email=$email, facebook_id=$facebookId, google_id=$googleId, first_name=$firstName" +
            ", last_name=$lastName, login_type=$loginType, password=$password, id=$id, phoneNumber=$phoneNumber" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserObject> = UserObjectCreator()
    }
}
