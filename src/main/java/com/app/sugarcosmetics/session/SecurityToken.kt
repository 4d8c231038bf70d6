/*
 * Holds an API token and its refresh token; SessionPrefs stores it as Gson JSON, and it can be
 * passed between Android components as a Parcelable.
 */
package com.app.sugarcosmetics.session

import android.os.Parcel
import android.os.Parcelable

data class SecurityToken(
    val token: String?,
    val refreshToken: String?
) : Parcelable {

    /**
     * The write order must match the read order in SecurityTokenCreator: token first, then refresh
     * token.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SecurityToken(token=$token, refresh_token=$refreshToken)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityToken> = SecurityTokenCreator()
    }
}
