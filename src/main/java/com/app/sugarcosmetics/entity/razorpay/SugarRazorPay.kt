/*
 * Bundles a title with an optional code, package name, token and card digit so they can be passed
 * as a Parcelable. The four strings go first, then the card digit behind a presence flag.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

/**
 * Only title has no default, so an instance can be built from a title alone.
 */
data class SugarRazorPay(
        var title: String?,
        var code: String?= null,
        var packageName: String?= null,
        var token: String?= null,
        var cardDigit: Int?= null):Parcelable

{
    constructor(parcel: Parcel) : this(
        parcel.readString(), //title
        parcel.readString(), //code
        parcel.readString(), //packageName
        parcel.readString(), //token
        if (parcel.readInt() == 0) null else parcel.readInt() //cardDigit
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(packageName)
        parcel.writeString(token)
        // A 0/1 flag tells whether the card digit follows
        val cardDigit = this.cardDigit
        // Example: a cardDigit of 4 writes 1 then 4, while null writes a single 0, which the
        // constructor turns back into null.
        if (cardDigit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardDigit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SugarRazorPay> {
        override fun createFromParcel(parcel: Parcel): SugarRazorPay {
            return SugarRazorPay(parcel)
        }

        override fun newArray(size: Int): Array<SugarRazorPay?> {
            return arrayOfNulls(size)
        }
    }
}
