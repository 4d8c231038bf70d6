/*
 * Round-trips a single nullable order id string as a request; writeString and readString carry
 * null themselves, so no presence flag is needed.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OrderStatusRequest (
  var order_id : String?
  ) : SugarRequest() {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(order_id)
  }

  companion object CREATOR : Parcelable.Creator<OrderStatusRequest> {
    override fun createFromParcel(parcel: Parcel): OrderStatusRequest {
      return OrderStatusRequest(parcel.readString())
    }

    override fun newArray(size: Int): Array<OrderStatusRequest?> {
      return arrayOfNulls(size)
    }
  }

}
