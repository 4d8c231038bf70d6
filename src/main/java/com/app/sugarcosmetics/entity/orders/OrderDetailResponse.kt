/*
 * Response wrapping an optional Resbody, parcelled as a presence flag followed by the body's own
 * fields; CREATOR reads the flag and passes the same parcel on to Resbody's creator.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class OrderDetailResponse(
  val resbody: Resbody?
):SugarResponse(), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A leading flag marks whether the nullable body follows (0 = null, 1 = present)
    if (resbody == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The body is written inline without a class name, which is why reading must call
      // Resbody.CREATOR directly.
      resbody.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OrderDetailResponse> {
    override fun createFromParcel(parcel: Parcel): OrderDetailResponse {
      return OrderDetailResponse(
        if (parcel.readInt() == 0) null else Resbody.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<OrderDetailResponse?> {
      return arrayOfNulls(size)
    }
  }

}
