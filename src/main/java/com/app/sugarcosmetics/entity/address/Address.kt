/*
 * Address is both a SugarRequest body and a Parcelable with hand-written parcel code. That code
 * keeps all 17 constructor properties in one fixed order. writeToParcel writes each value with
 * writeValue, which also records nulls. The Parcel constructor reads them back one by one and
 * casts each to its property type. The two methods depend only on position, so they must stay in
 * step.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * A customer address as the address endpoints send and receive it; selected is set on the device only.
 */
data class Address(
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var country: String? = null,
    var default: Boolean? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var phone: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var company: String? = null,
    var country_code: String? = null,
    var country_name: String? = null,
    var id: Long? = null,
    var name: String? = null,
    var province_code: String? = null,
    var selected: Boolean? = false
) : SugarRequest(), Parcelable {

    /**
     * The reads match the constructor parameters by position. If a field is added or reordered in
     * one place but not the other, later values shift. A cast can then throw ClassCastException,
     * or a string can land in the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as Boolean?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as Long?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as Boolean?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(address1)
        parcel.writeValue(address2)
        parcel.writeValue(city)
        parcel.writeValue(country)
        parcel.writeValue(default)
        parcel.writeValue(first_name)
        parcel.writeValue(last_name)
        parcel.writeValue(phone)
        parcel.writeValue(province)
        parcel.writeValue(zip)
        parcel.writeValue(company)
        parcel.writeValue(country_code)
        parcel.writeValue(country_name)
        // The id is written as a boxed Long and read back with the Long? cast.
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(province_code)
        // The default of false applies only to new instances. After a round trip through a Parcel,
        // whatever was written comes back, including null.
        parcel.writeValue(selected)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
