/*
 * Carries two nullable lists of offers, one for the customer and one general, and writes them into
 * an Android Parcel and rebuilds them from one. writeToParcel emits for_you first and
 * general_offers second, and createFromParcel must read them in that same order. Each present item
 * is written and read by the item type's own writeToParcel or CREATOR, so BodyDTO only frames the
 * lists.
 */
package com.app.sugarcosmetics.entity.new_offer

import android.os.Parcel
import android.os.Parcelable

data class BodyDTO(val for_you: ArrayList<ForYouDTO?>?, val general_offers: ArrayList<GeneralOffersDTO?>?) : Parcelable {

    // Each list and each item is preceded by a 0/1 flag marking null or present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val forYou = for_you
        if (forYou == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the presence flag so the reader can size the list and loop. For
            // example, [a, null] is written as 1, 2, 1, then a's six strings, then 0.
            parcel.writeInt(forYou.size)
            for (item in forYou) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // This is written after for_you, so adding or reordering a list here needs the same change
        // in createFromParcel.
        val generalOffers = general_offers
        if (generalOffers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(generalOffers.size)
            for (item in generalOffers) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BodyDTO> {
        override fun createFromParcel(parcel: Parcel): BodyDTO {
            var forYou: ArrayList<ForYouDTO?>? = null
            // A 0 flag leaves the list null, which differs from an empty list: that one is written
            // as 1 and then a size of 0.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                forYou = ArrayList(size)
                for (index in 0 until size) {
                    // The per-item flag must be read even for null entries, or every later read
                    // would be misaligned.
                    forYou.add(if (parcel.readInt() == 0) null else ForYouDTO.CREATOR.createFromParcel(parcel))
                }
            }
            var generalOffers: ArrayList<GeneralOffersDTO?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                generalOffers = ArrayList(size)
                for (index in 0 until size) {
                    generalOffers.add(if (parcel.readInt() == 0) null else GeneralOffersDTO.CREATOR.createFromParcel(parcel))
                }
            }
            return BodyDTO(forYou, generalOffers)
        }

        override fun newArray(size: Int): Array<BodyDTO?> {
            return arrayOfNulls(size)
        }
    }
}
