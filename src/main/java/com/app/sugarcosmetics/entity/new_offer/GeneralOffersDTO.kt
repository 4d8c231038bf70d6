/*
 * Holds the text of one general offer and has the same layout as ForYouDTO, so BodyDTO can frame
 * both lists in the same way. The six fields go into the Parcel as plain strings in declaration
 * order, and the same order is read back. Any field added to the constructor needs a write and a
 * read in the same position.
 */
package com.app.sugarcosmetics.entity.new_offer

import android.os.Parcel
import android.os.Parcelable

data class GeneralOffersDTO(
    var title: String?,
    var code: String?,
    var description: String?,
    var tnc: String?,
    var offers_img_url: String?,
    var offers_alink_url: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(tnc)
        parcel.writeString(offers_img_url)
        parcel.writeString(offers_alink_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralOffersDTO> {
        override fun createFromParcel(parcel: Parcel): GeneralOffersDTO {
            // Each readString fills the next constructor slot, so the read order must match the
            // write order.
            return GeneralOffersDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GeneralOffersDTO?> {
            return arrayOfNulls(size)
        }
    }
}
