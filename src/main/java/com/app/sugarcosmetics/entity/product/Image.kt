/*
 * Product image record that is flattened to a Parcel field by field and rebuilt by CREATOR reading
 * the same sequence. Strings and numbers go out in declaration order, the variant id list is
 * written as a count followed by each id, and width comes last.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class Image(
        val admin_graphql_api_id:String,
        val alt:String,
        val created_at:String,
        val height:Int,
        val id:Long,
        val position:Int,
        val product_id:Long,
        val src:String,
        val updated_at:String,
        val variant_ids:List<Long>,
        val width:Int
) : Parcelable {
    companion object {
        @JvmField val CREATOR:Parcelable.Creator<Image> = object:Parcelable.Creator<Image> {
            override fun createFromParcel(parcel:Parcel):Image {
                // Each string read is asserted non-null with !!, so a null string in the parcel
                // throws NullPointerException.
                return Image(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readLong(), parcel.readString()!!,
                        parcel.readString()!!, mutableListOf<Long>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(parcel.readLong())
                    }
                }, parcel.readInt())
            }

            override fun newArray(size:Int):Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest:Parcel, flags:Int) {
        dest.run {
            writeString(admin_graphql_api_id)
            writeString(alt)
            writeString(created_at)
            writeInt(height)
            writeLong(id)
            writeInt(position)
            writeLong(product_id)
            writeString(src)
            writeString(updated_at)
            // The count tells the reader how many longs to consume: ids [3, 7] are written as 2,
            // 3, 7.
            writeInt(variant_ids.size)

            variant_ids.forEach {
                writeLong(it)
            }
            writeInt(width)
        }

    }

}
