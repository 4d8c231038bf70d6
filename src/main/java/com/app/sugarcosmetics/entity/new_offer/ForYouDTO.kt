/*
 * Holds the text of one personal offer and writes it to a Parcel as six strings in declaration
 * order. Parcel strings carry no names, so writeToParcel and createFromParcel must keep the same
 * order. Swapping two writes would swap the values read back without any error. Null fields are
 * written and read back as null.
 */
package com.app.sugarcosmetics.entity.new_offer

import android.os.Parcel
import android.os.Parcelable

data class ForYouDTO(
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

    companion object CREATOR : Parcelable.Creator<ForYouDTO> {
        override fun createFromParcel(parcel: Parcel): ForYouDTO {
            // The arguments are positional and match the write order: title, code, description,
            // tnc, image URL, link URL.
            return ForYouDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ForYouDTO?> {
            return arrayOfNulls(size)
        }
    }
}
