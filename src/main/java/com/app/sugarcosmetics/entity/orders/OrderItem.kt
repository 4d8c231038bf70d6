/*
 * Describes one ordered product line and flattens it into a Parcel in a fixed sequence that
 * createFromParcel mirrors: handle, flagged product id, flagged variant id, image, quantity. Every
 * property defaults to null, so an empty instance writes three null strings and two 0 flags.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class OrderItem  (
  val handle: String? = null,
  val product_id: Long? = null,
  val variant_id: Long? = null,
  val image: String? = null,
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
    parcel.writeString(image)
    parcel.writeString(quantity)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OrderItem> {
    override fun createFromParcel(parcel: Parcel): OrderItem {
      // Arguments follow the write sequence; for example, a present product_id and a null
      // variant_id read flag 1, a long, then flag 0 with no long consumed, before image and
      // quantity.
      return OrderItem(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString())
    }

    override fun newArray(size: Int): Array<OrderItem?> {
      return arrayOfNulls(size)
    }
  }


}
