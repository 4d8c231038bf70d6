/*
 * Same parcel layout as OrderItem without the image field: handle, flagged product id, flagged
 * variant id, then quantity as a string. All properties default to null, so an empty instance
 * writes two null strings and two 0 flags.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class OrderItems  (
  val handle: String? = null,
  val product_id: Long? = null,
  val variant_id: Long? = null,
  val quantity: String? = null): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(handle)
    // Nullable ids are preceded by a flag (0 = null, 1 = present)
    if (product_id == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(product_id)
    }
    if (variant_id == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(variant_id)
    }
    parcel.writeString(quantity)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OrderItems> {
    override fun createFromParcel(parcel: Parcel): OrderItems {
      // Reads must stay in write order, or the flags and longs shift out of place.
      return OrderItems(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString())
    }

    override fun newArray(size: Int): Array<OrderItems?> {
      return arrayOfNulls(size)
    }
  }


}
