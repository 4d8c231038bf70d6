package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

/**
 * One shipping line of an order.
 */
data class ShippingLine(
    var title: String? = null,
    var price: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(ShippingLine::class.java.classLoader) as String?,
        parcel.readValue(ShippingLine::class.java.classLoader) as String?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(title)
        parcel.writeValue(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShippingLine> {
        override fun createFromParcel(parcel: Parcel): ShippingLine {
            return ShippingLine(parcel)
        }

        override fun newArray(size: Int): Array<ShippingLine?> {
            return arrayOfNulls(size)
        }
    }
}
