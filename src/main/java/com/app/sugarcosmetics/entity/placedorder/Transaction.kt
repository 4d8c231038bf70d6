/*
 * Carries one payment transaction of a placed order and flattens it to and from an Android Parcel,
 * so it can travel in Intents or Bundles. writeToParcel and CREATOR must keep the same field
 * order: kind, status, amount, gateway, currency.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class Transaction(val kind:String? = null, val status:String? = null, val amount:Int? = null, val gateway:String? = null, val currency:String? = null) : Parcelable {
    companion object {
        @JvmField val CREATOR:Parcelable.Creator<Transaction> = object:Parcelable.Creator<Transaction> {
            override fun createFromParcel(parcel:Parcel):Transaction {
                return Transaction(parcel.readString(), parcel.readString(), parcel.readInt().let {if(it == 0) null else parcel.readInt()}, parcel.readString(), parcel.readString())
            }

            override fun newArray(size:Int):Array<Transaction?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest:Parcel, flags:Int) {
        dest.writeString(kind)
        dest.writeString(status)
        // A nullable Int is written as a presence flag followed by the value: 500 becomes 1, 500,
        // while null becomes just 0.
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(amount)
        }
        dest.writeString(gateway)
        dest.writeString(currency)
    }
}
