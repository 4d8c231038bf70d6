/*
 * Product image record that can be passed between Android components as a Parcel. writeToParcel
 * writes every field in declaration order, and CREATOR rebuilds the Image by reading them back in
 * that same order through the positional constructor. Reordering either side would scramble values
 * between fields of the same type. No presence flags are written because every field is non-null.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val id: Long,
    val product_id: Long,
    val position: Long,
    val created_at: String,
    val updated_at: String,
    val alt: String,
    val width: Long,
    val height: Long,
    val src: String,
    val variant_ids: List<String>,
    val admin_graphql_api_id: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeLong(product_id)
            writeLong(position)
            writeString(created_at)
            writeString(updated_at)
            writeString(alt)
            writeLong(width)
            writeLong(height)
            writeString(src)
            // Written as a string list so that createStringArrayList on the read side can rebuild
            // it as an ArrayList.
            writeStringList(variant_ids)
            writeString(admin_graphql_api_id)
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
     * unparceling an Image.
     */
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            parcel.run {
                // Arguments are positional and must follow the write order exactly. The !!
                // assertions hold because writeToParcel only writes the non-null string fields.
                return Image(
                    readLong(),
                    readLong(),
                    readLong(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readLong(),
                    readLong(),
                    readString()!!,
                    createStringArrayList()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
