/*
 * Holds the category list and a total count, and flattens both into a Parcel so the whole response
 * body can be passed between Android components. The list comes first, as its size followed by
 * each CategoryX written inline. createFromParcel reads that back before totalCategoryCount.
 */
package com.app.sugarcosmetics.entity.category

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
    val category: ArrayList<CategoryX>,
    val totalCategoryCount: Int
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Categories are written as a count followed by each item's own parcel data
        parcel.writeInt(category.size)
        for (categoryX in category) {
            categoryX.writeToParcel(parcel, flags)
        }
        parcel.writeInt(totalCategoryCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            val count = parcel.readInt()
            val category = ArrayList<CategoryX>(count)
            for (i in 0 until count) {
                category.add(CategoryX.createFromParcel(parcel))
            }
            // This is read only after every category has been consumed, because the count sits
            // after the list in the parcel.
            val totalCategoryCount = parcel.readInt()
            return Resbody(category, totalCategoryCount)
        }

        override fun newArray(size: Int): Array<Resbody?> {
            return arrayOfNulls(size)
        }
    }
}
