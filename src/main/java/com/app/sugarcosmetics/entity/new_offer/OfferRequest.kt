/*
 * Holds a customer id, fills it from SessionManager.getSessionToken() when an instance is built,
 * and writes it to a Parcel as one string.
 */
package com.app.sugarcosmetics.entity.new_offer

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.controller.SessionManager

open class OfferRequest(
    protected var customerId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This init runs after the constructor argument is stored, so customerId becomes the token's
     * string form, or null when there is no token, whatever was passed in, including the value
     * createFromParcel reads.
     */
    init {
        if(SessionManager.getSessionToken()!=null) {
            this.customerId =
                SessionManager.getSessionToken().toString()
        } else {
            this.customerId = SessionManager.getSessionToken()
        }
    }

    companion object CREATOR : Parcelable.Creator<OfferRequest> {
        override fun createFromParcel(parcel: Parcel): OfferRequest {
            return OfferRequest(parcel.readString())
        }

        override fun newArray(size: Int): Array<OfferRequest?> {
            return arrayOfNulls(size)
        }
    }

}
