/*
 * Parcels a review by hand: writeToParcel writes the ten fields in order, and the parcel
 * constructor, reached through CREATOR, reads them back in that same order, so both lists must
 * change together.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant

/**
 * One review as the review endpoints return it.
 */
data class CustomerReview(
    var review_id: Long? = null,
    var product_id: Long? = null,
    var variant_id: ArrayList<Variant>? = null,
    var rating: Float? = null,
    var title: String? = null,
    var description: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    val imageURL: ArrayList<String>? = null,
    var createdAt: String? = null
) : Parcelable {

    /**
     * The class's own loader is passed because the variant list holds Variant parcelables, which
     * readValue must load by class name. The element types of the two list casts are not checked
     * at runtime, so swapping those two lists would only fail when an element is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(CustomerReview::class.java.classLoader) as Long?,
        parcel.readValue(CustomerReview::class.java.classLoader) as Long?,
        parcel.readValue(CustomerReview::class.java.classLoader) as ArrayList<Variant>?,
        parcel.readValue(CustomerReview::class.java.classLoader) as Float?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?
    )

    /**
     * Each field is written with writeValue, in declaration order; the parcel constructor reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(review_id)
        parcel.writeValue(product_id)
        // writeValue writes the list element by element, each Variant as a Parcelable with its
        // class name; a null list stays null.
        parcel.writeValue(variant_id)
        parcel.writeValue(rating)
        parcel.writeValue(title)
        parcel.writeValue(description)
        parcel.writeValue(first_name)
        parcel.writeValue(last_name)
        parcel.writeValue(imageURL)
        parcel.writeValue(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerReview> {
        override fun createFromParcel(parcel: Parcel): CustomerReview {
            return CustomerReview(parcel)
        }

        override fun newArray(size: Int): Array<CustomerReview?> {
            return arrayOfNulls(size)
        }
    }
}
