package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

/**
 * An amount in the shop's currency.
 */
data class ShopMoney(
    var amount: Double? = null,
    var currency_code: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(ShopMoney::class.java.classLoader) as Double?,
        parcel.readValue(ShopMoney::class.java.classLoader) as String?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeValue(currency_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopMoney> {
        override fun createFromParcel(parcel: Parcel): ShopMoney {
            return ShopMoney(parcel)
        }

        override fun newArray(size: Int): Array<ShopMoney?> {
            return arrayOfNulls(size)
        }
    }
}
