/*
 * Holds a customer's address as nullable fields and moves it through an Android Parcel one field
 * at a time. writeToParcel and the Parcel constructor must visit the fields in the same order with
 * the same encoding. Strings go through writeString and readString, which carry null themselves,
 * while Long and Boolean fields get a presence flag first. Adding, removing or reordering a field
 * means changing both sides together.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Default_address(
    var id: Long? = null,
    var customer_id: Long? = null,
    var  first_name: String? = null,
    var last_name: String? = null,
    var company: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var province: String? = null,
    var country: String? = null,
    var zip: Long? = null,
    var phone: String? = null,
    var name: String? = null,
    var province_code: String? = null,
    var country_code: String? = null,
    var country_name: String? = null,
    var default: Boolean? = null) : Parcelable{
    /**
     * Each flagged read consumes the flag int before the value. With id 5 and customer_id null,
     * the stream starts int 1, long 5, int 0, then first_name.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    // Nullable numbers and booleans get a leading int: 1 if the value follows, 0 for null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        val customer_id = this.customer_id
        if (customer_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customer_id)
        }
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(company)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(city)
        parcel.writeString(province)
        parcel.writeString(country)
        // zip is stored as a Long, so it uses the same flagged encoding as the ids rather than
        // going through writeString.
        val zip = this.zip
        if (zip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(zip)
        }
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(province_code)
        parcel.writeString(country_code)
        parcel.writeString(country_name)
        // A Boolean takes up to two ints: null writes just 0, true writes 1 then 1, and false
        // writes 1 then 0. The constructor turns a nonzero second int back into true.
        val default = this.default
        if (default == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (default) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Default_address> {
        override fun createFromParcel(parcel: Parcel): Default_address {
            return Default_address(parcel)
        }

        override fun newArray(size: Int): Array<Default_address?> {
            return arrayOfNulls(size)
        }
    }
}
