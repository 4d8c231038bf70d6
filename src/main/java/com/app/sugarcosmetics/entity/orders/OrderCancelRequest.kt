/*
 * Carries an order id and cancellation reason as a request that goes through a Parcel:
 * writeToParcel emits a presence flag, the id if present, then the reason, and CREATOR reads them
 * back in that same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OrderCancelRequest (
  val order_id : Long?,
  val cancellationReason : String?
  ):SugarRequest() {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A leading flag marks whether the nullable id follows (0 = null, 1 = present)
    if (order_id == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(order_id)
    }
    parcel.writeString(cancellationReason)
  }

  companion object CREATOR : Parcelable.Creator<OrderCancelRequest> {
    override fun createFromParcel(parcel: Parcel): OrderCancelRequest {
      // A 0 flag skips readLong, so the reason string is still read from the right position.
      return OrderCancelRequest(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString())
    }

    override fun newArray(size: Int): Array<OrderCancelRequest?> {
      return arrayOfNulls(size)
    }
  }

}
