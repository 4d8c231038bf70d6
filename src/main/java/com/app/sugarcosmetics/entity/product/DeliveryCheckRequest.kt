/*
 * Request body that holds the product id for a delivery check and parcels it as a presence flag,
 * followed by the id when there is one.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class DeliveryCheckRequest(
    var product_id : Long?
) : SugarRequest() {
    override fun writeToParcel(dest:Parcel, flags:Int) {
        if (product_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(product_id!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeliveryCheckRequest> {
        override fun createFromParcel(parcel:Parcel): DeliveryCheckRequest {
            // The flag is read first. A 0 yields a null product_id without reading a long;
            // otherwise the next long is the id.
            return DeliveryCheckRequest(parcel.readInt().let{if(it == 0) null else parcel.readLong()})
        }

        override fun newArray(size:Int): Array<DeliveryCheckRequest?> {
            return arrayOfNulls(size)
        }


    }

}
