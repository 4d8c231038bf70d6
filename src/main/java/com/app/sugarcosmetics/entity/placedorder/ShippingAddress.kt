/*
 * Holds the name, two address lines, city, province, zip and phone an order ships to, as seven
 * nullable strings. It flattens them into an Android Parcel and back by hand through
 * writeToParcel, the parcel constructor and CREATOR.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

/**
 * Where an order ships to.
 */
data class ShippingAddress(
    var name: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var phone: String? = null
) : Parcelable {

    /**
     * All seven reads cast to String?, so a read order that drifts from writeToParcel does not
     * throw. If city were written before address2, the rebuilt copy would silently hold the city
     * in address2 and address2 in city.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(name)
        parcel.writeValue(address1)
        parcel.writeValue(address2)
        parcel.writeValue(city)
        parcel.writeValue(province)
        parcel.writeValue(zip)
        parcel.writeValue(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives the class the static CREATOR field that the framework uses to rebuild it.
     */
    companion object CREATOR : Parcelable.Creator<ShippingAddress> {
        override fun createFromParcel(parcel: Parcel): ShippingAddress {
            return ShippingAddress(parcel)
        }

        override fun newArray(size: Int): Array<ShippingAddress?> {
            return arrayOfNulls(size)
        }
    }
}
