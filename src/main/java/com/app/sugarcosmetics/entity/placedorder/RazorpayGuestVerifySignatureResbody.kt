/*
 * Carries a guest checkout's Razorpay order, payment and signature identifiers, payment type and
 * gateway codes, a token and several tracking identifiers, and can be passed between Android
 * components as a Parcelable. Gson uses the SerializedName keys for the first six fields and the
 * property names for the rest. writeToParcel and the Parcel constructor must write and read the
 * same twelve values in the same order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RazorpayGuestVerifySignatureResbody(
    @SerializedName("guest_customer_id")
    val guestCustomerId : String? = null,
    @SerializedName("razorpay_order_id")
    val razorpayOrderId: String? = null,
    @SerializedName("razorpay_payment_id")
    val razorpayPaymentId: String? = null,
    @SerializedName("razorpay_signature")
    val razorpaySignature: String? = null,
    @SerializedName("payment_type")
    val paymentType:Int?=null,
    @SerializedName("payment_gateway")
    val paymentGateway : Int? =null,

    val token  : String? = null,
    var _fbp: String? = "",
    var aa_id: String? = "",
    var idfa: String? = "",
    var client_id: String? = "",
    var appInstanceId: String? = "",
):Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes the fields in declaration order, and the secondary constructor reads them back by
     * position. Adding or reordering a field here without the matching read shifts every later
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guestCustomerId)
        parcel.writeString(razorpayOrderId)
        parcel.writeString(razorpayPaymentId)
        parcel.writeString(razorpaySignature)
        if (paymentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a paymentType of 2 writes 1 and then 2, while null writes only 0, so
            // the reader takes one or two ints depending on the flag.
            parcel.writeInt(paymentType)
        }
        if (paymentGateway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentGateway)
        }
        parcel.writeString(token)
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
     * Parcelable needs a static CREATOR field, and naming the companion CREATOR provides it;
     * newArray returns an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<RazorpayGuestVerifySignatureResbody> {
        override fun createFromParcel(parcel: Parcel): RazorpayGuestVerifySignatureResbody {
            return RazorpayGuestVerifySignatureResbody(parcel)
        }

        override fun newArray(size: Int): Array<RazorpayGuestVerifySignatureResbody?> {
            return arrayOfNulls(size)
        }
    }
}
