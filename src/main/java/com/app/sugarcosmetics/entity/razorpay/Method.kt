/*
 * Groups a titled list of ChildrensForMethods with an optional integer id and makes the group
 * Parcelable. The list is written as a presence flag, then an element count, then each element
 * inline.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class Method(
    var title:String?,
    var list: ArrayList<ChildrensForMethods>?,
    var id:Int?):Parcelable {
    /**
     * Example: a two-item list with id 5 reads title, 1, 2, item, item, 1, 5. A null list reads
     * only a 0 before the id flag.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val items = ArrayList<ChildrensForMethods>(size)
                // Reads exactly size elements, so the id flag that follows lines up.
                for (index in 0 until size) {
                    items.add(ChildrensForMethods.CREATOR.createFromParcel(parcel))
                }
                items
            },
            if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    // Nullable values are preceded by a 0/1 flag telling whether a value follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Copied into a local so the smart cast to non-null holds, because a var property cannot
        // be smart cast.
        val list = this.list
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Method> {
        override fun createFromParcel(parcel: Parcel): Method {
            return Method(parcel)
        }

        override fun newArray(size: Int): Array<Method?> {
            return arrayOfNulls(size)
        }
    }
}
