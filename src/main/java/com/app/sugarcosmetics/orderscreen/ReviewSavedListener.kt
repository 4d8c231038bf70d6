/*
 * After a review is saved, redraws every row of the line-items adapter held in a shared reference.
 * Does nothing if the reference is empty.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.review.dialogfragment.EditReviewBottomSheetDialogFragment
import kotlin.jvm.internal.Ref

class ReviewSavedListener(private val holder: Ref.ObjectRef<LineItemsAdapter?>) :
    EditReviewBottomSheetDialogFragment.ReviewSavedListener {
    override fun onReviewSaved(review: CustomerReview?) {
        // The reference is read at save time, so an adapter stored after this listener was built
        // is still refreshed.
        val adapter = holder.element
        adapter?.notifyDataSetChanged()
    }
}
