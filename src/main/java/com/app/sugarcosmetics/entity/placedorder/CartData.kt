/*
 * Carries a placed order's lines, shipping address, totals, shipping lines, discount split and
 * payment transactions, and writes them to an Android Parcel and reads them back by hand.
 * writeToParcel and the parcel constructor share one sequence of nine values, and CREATOR hands
 * incoming parcels to that constructor. The price totals are kept as strings.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

/**
 * The placed order: its lines, address, amounts and payment transactions.
 */
data class CartData(
    val line_items: ArrayList<LineItem>? = null,
    val shipping_address: ShippingAddress? = null,
    var total_tax: String? = null,
    var subtotal_price: String? = null,
    var total_discounts: String? = null,
    var total_price: String? = null,
    var shipping_lines: ArrayList<ShippingLine>? = null,
    var divided_discount: ArrayList<NoteAttributes>? = null,
    var transactions: ArrayList<Transaction>? = null
) : Parcelable {

    /**
     * Reads the nine values in write order. The nested ShippingAddress comes back through its own
     * CREATOR, found by the class name that writeValue stored, so that class must be loadable by
     * this class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<LineItem>?,
        parcel.readValue(CartData::class.java.classLoader) as ShippingAddress?,
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<ShippingLine>?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<NoteAttributes>?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<Transaction>?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list element also goes through writeValue, so LineItem, ShippingLine,
        // NoteAttributes and Transaction must each be a type that writeValue accepts, or writing
        // throws.
        parcel.writeValue(line_items)
        parcel.writeValue(shipping_address)
        parcel.writeValue(total_tax)
        parcel.writeValue(subtotal_price)
        parcel.writeValue(total_discounts)
        parcel.writeValue(total_price)
        parcel.writeValue(shipping_lines)
        parcel.writeValue(divided_discount)
        parcel.writeValue(transactions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartData> {
        override fun createFromParcel(parcel: Parcel): CartData {
            return CartData(parcel)
        }

        override fun newArray(size: Int): Array<CartData?> {
            return arrayOfNulls(size)
        }
    }
}
