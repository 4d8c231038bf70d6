package com.app.sugarcosmetics.session

import android.os.Parcel
import android.os.Parcelable

class UserObjectCreator : Parcelable.Creator<UserObject> {
    override fun createFromParcel(parcel: Parcel): UserObject {
        // Reads in the same order that UserObject.writeToParcel writes: email, facebookId,
        // googleId, firstName, lastName, loginType, password, id, phoneNumber.
        return UserObject(
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<UserObject?> {
        return arrayOfNulls(size = size)
    }
}
