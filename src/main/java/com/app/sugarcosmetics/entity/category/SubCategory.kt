/*
 * Describes one sub-category and writes it to a Parcel field by field in declaration order.
 * createFromParcel reads the fields back in that same order. CategoryX writes it inline rather
 * than as a nested Parcelable, so any change to the field order here shifts everything CategoryX
 * reads after it.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcel
import android.os.Parcelable

data class SubCategory(
    val categoryId: Int,
    val createdAt: String,
    val id: Int,
    val image: String,
    val sequence: Int,
    val title: String,
    val updatedAt:Any,
    val url: String
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(createdAt)
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeInt(sequence)
        parcel.writeString(title)
        // updatedAt is typed Any, so writeValue stores a type tag with the value. readValue uses
        // that tag, and this class's loader resolves custom types.
        parcel.writeValue(updatedAt)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<SubCategory> {
        override fun createFromParcel(parcel: Parcel): SubCategory {
            return SubCategory(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readValue(SubCategory::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubCategory?> {
            return arrayOfNulls(size)
        }
    }
}
