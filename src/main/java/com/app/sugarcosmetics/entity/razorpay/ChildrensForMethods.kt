/*
 * A hand-written Parcelable for one payment-method entry. writeToParcel puts the twenty fields
 * into the parcel one by one, and the parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back by position and casts each to its declared type.
 * Nothing marks where one field ends except its position. Any field added, removed or reordered
 * must therefore change both lists together. A mismatch puts values into the wrong fields or makes
 * a cast throw ClassCastException.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of a payment method list: a UPI app, wallet, bank or saved card.
 */
data class ChildrensForMethods(
    var key_code: String? = null,
    var key_icon: String? = null,
    var key_name: String? = null,
    var token: String? = null,
    var last4: String? = null,
    var walletKey: String? = null,
    var bankName: String? = null,
    var bankKey: String? = null,
    var network: String? = null,
    var option: String? = null,
    var services: String? = null,
    var fullImageUrl: String? = null,
    var attributes: String? = null,
    var cvv_digit_required: Boolean? = null,
    var entity: String? = null,
    var id: String? = null,
    var method: String? = null,
    var tru_ver: String? = null,
    var wallet: String? = null,
    var packageName: String? = null
) : Parcelable {

    /**
     * readValue returns Any?, so each result is cast. The fourteenth read is cast to Boolean? for
     * cvv_digit_required and all others to String?. Because writeValue tags each value with its
     * type, a field written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as Boolean?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?,
        parcel.readValue(ChildrensForMethods::class.java.classLoader) as String?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(key_code)
        parcel.writeValue(key_icon)
        parcel.writeValue(key_name)
        parcel.writeValue(token)
        parcel.writeValue(last4)
        parcel.writeValue(walletKey)
        parcel.writeValue(bankName)
        parcel.writeValue(bankKey)
        parcel.writeValue(network)
        parcel.writeValue(option)
        parcel.writeValue(services)
        parcel.writeValue(fullImageUrl)
        parcel.writeValue(attributes)
        // This is the only Boolean field; writeValue keeps null distinct from false, which a plain
        // byte flag would not.
        parcel.writeValue(cvv_digit_required)
        parcel.writeValue(entity)
        parcel.writeValue(id)
        parcel.writeValue(method)
        parcel.writeValue(tru_ver)
        parcel.writeValue(wallet)
        parcel.writeValue(packageName)
    }

    /**
     * Zero, because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static field of that name, which is where
     * Android looks for the factory when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<ChildrensForMethods> {
        override fun createFromParcel(parcel: Parcel): ChildrensForMethods {
            return ChildrensForMethods(parcel)
        }

        override fun newArray(size: Int): Array<ChildrensForMethods?> {
            return arrayOfNulls(size)
        }
    }
}
