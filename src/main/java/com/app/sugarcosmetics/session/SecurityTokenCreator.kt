/*
 * Rebuilds a SecurityToken from a parcel by reading two strings in the order writeToParcel wrote
 * them, token then refresh token.
 */
package com.app.sugarcosmetics.session

import android.os.Parcel
import android.os.Parcelable

class SecurityTokenCreator : Parcelable.Creator<SecurityToken> {
    override fun createFromParcel(parcel: Parcel): SecurityToken {
        return SecurityToken(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<SecurityToken?> {
        return arrayOfNulls(size = size)
    }
}
