/*
 * Holds one order from the customer's order list and lets it be written to and read from an
 * Android Parcel. writeToParcel and the parcel constructor work as a pair: writeToParcel pushes
 * all eighteen fields as tagged values, the constructor takes them back in that same sequence, and
 * CREATOR is how the framework reaches the constructor.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

/**
 * One order in the customer's order list.
 */
data class Resbody(
    var id: Long? = null,
    var order_number: String? = null,
    var orderId: String? = null,
    var name: String? = null,
    var gateway: String? = null,
    var cod: Boolean? = null,
    var giftCard: Boolean? = null,
    var s_status: String? = null,
    var orderStatus: String? = null,
    var shippingPackagesStatus: String? = null,
    var orderTotalPrice: String? = null,
    var orders: ArrayList<OrderX>? = null,
    var updated_at: String? = null,
    var line_items: ArrayList<Line_items>? = null,
    var total_price: String? = null,
    var order_status: String? = null,
    var financial_status: String? = null,
    var current_status: String? = null
) : Parcelable {

    /**
     * Each readValue call takes the next tagged value, null included, and the cast checks its
     * type. Because the types differ by position, getting out of step with writeToParcel fails
     * loudly: reading order_number's String where id's Long? is expected throws
     * ClassCastException. The ArrayList casts check only the list, not its OrderX or Line_items
     * elements.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Resbody::class.java.classLoader) as Long?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as Boolean?,
        parcel.readValue(Resbody::class.java.classLoader) as Boolean?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<OrderX>?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<Line_items>?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(order_number)
        parcel.writeValue(orderId)
        parcel.writeValue(name)
        parcel.writeValue(gateway)
        parcel.writeValue(cod)
        parcel.writeValue(giftCard)
        parcel.writeValue(s_status)
        parcel.writeValue(orderStatus)
        parcel.writeValue(shippingPackagesStatus)
        parcel.writeValue(orderTotalPrice)
        // Lists go through writeValue element by element, so each OrderX and Line_items is stored
        // as a Parcelable with its class name and rebuilt on read through the class loader the
        // constructor passes.
        parcel.writeValue(orders)
        parcel.writeValue(updated_at)
        parcel.writeValue(line_items)
        parcel.writeValue(total_price)
        parcel.writeValue(order_status)
        parcel.writeValue(financial_status)
        parcel.writeValue(current_status)
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            return Resbody(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Resbody?> {
            return arrayOfNulls(size)
        }
    }
}
