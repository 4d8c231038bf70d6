/*
 * Carries one category and its ordered sub-categories, and flattens them into a Parcel so they can
 * be passed between Android components. writeToParcel and createFromParcel must use the same field
 * order: id, image, sequence, the sub-category count and items, then text and url. Each
 * sub-category is written inline through its own writeToParcel. The reader therefore calls
 * SubCategory.createFromParcel directly, and the two layouts must stay in step.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcel
import android.os.Parcelable

data class CategoryX(
    val id: Int,
    val image: String,
    val sequence: Int,
    val subCategory: ArrayList<SubCategory>,
    val text: String,
    val url: String
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeInt(sequence)
        // Sub-categories are written as a count followed by each item's own parcel data
        parcel.writeInt(subCategory.size)
        for (category in subCategory) {
            category.writeToParcel(parcel, flags)
        }
        parcel.writeString(text)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<CategoryX> {
        override fun createFromParcel(parcel: Parcel): CategoryX {
            val id = parcel.readInt()
            // A null string in the parcel makes !! throw a NullPointerException instead of
            // producing a null property.
            val image = parcel.readString()!!
            val sequence = parcel.readInt()
            val count = parcel.readInt()
            // For example, a stored count of 2 makes the loop read two SubCategory records before
            // it reaches text and url.
            val subCategory = ArrayList<SubCategory>(count)
            for (i in 0 until count) {
                subCategory.add(SubCategory.createFromParcel(parcel))
            }
            val text = parcel.readString()!!
            val url = parcel.readString()!!
            return CategoryX(id, image, sequence, subCategory, text, url)
        }

        override fun newArray(size: Int): Array<CategoryX?> {
            return arrayOfNulls(size)
        }
    }
}
