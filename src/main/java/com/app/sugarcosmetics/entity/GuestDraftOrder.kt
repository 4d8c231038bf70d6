/*
 * Carries an order's contact, payment, address, customer-id, token and tracking strings, and
 * flattens them to an Android Parcel so the object can be passed between components. Parcel reads
 * are positional, so writeToParcel and the Parcel constructor must keep the same field order.
 * CREATOR links the constructor to the framework.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.address.Address

data class GuestDraftOrder(
    var customer_email: String? = null,
    var payment_type: String? = null,
    var payment_gateway: String? = null,
    var txn_amount: String? = null,
    var offerId: String? = null,
    var mobile_no: String? = null,
    var billing_address : Address?  = null,
    var shipping_address : Address?  = null,
    var customer_id : String?  = null,
    var guest_customer_id : String?  = null,
    var token : String?  = null,
    var _fbp : String?  = "",
    var aa_id : String?  = "",
    var idfa : String?  = "",
    var client_id : String?  = "",
    var appInstanceId : String?  = "",
) : Parcelable {
    /**
     * Reads values back in the exact order writeToParcel wrote them: six strings, then two
     * flag-prefixed addresses, then eight strings. Adding or moving a property means changing both
     * methods in the same way.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null  else Address.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customer_email)
        parcel.writeString(payment_type)
        parcel.writeString(payment_gateway)
        parcel.writeString(txn_amount)
        parcel.writeString(offerId)
        parcel.writeString(mobile_no)
        // An int flag comes before each address, 0 for null and 1 for present, because the
        // constructor checks it before calling Address.CREATOR. For example, a null billing
        // address writes only 0, and the next read is the shipping flag.
        if(billing_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billing_address?.writeToParcel(parcel, flags)
        }
        if(shipping_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shipping_address?.writeToParcel(parcel, flags)
        }
        parcel.writeString(customer_id)
        parcel.writeString(guest_customer_id)
        parcel.writeString(token)
        // The tracking fields default to an empty string but stay nullable. writeString accepts
        // null and readString returns it, so a null survives the round trip.
        parcel.writeString(_fbp)
        parcel.writeString(aa_id)
        parcel.writeString(idfa)
        parcel.writeString(client_id)
        parcel.writeString(appInstanceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives the framework the factory it uses to rebuild instances and to size typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<GuestDraftOrder> {
        override fun createFromParcel(parcel: Parcel): GuestDraftOrder {
            return GuestDraftOrder(parcel)
        }

        override fun newArray(size: Int): Array<GuestDraftOrder?> {
            return arrayOfNulls(size)
        }
    }
}
