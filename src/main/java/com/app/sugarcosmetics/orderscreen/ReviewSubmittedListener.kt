/*
 * Once a review is submitted, marks the matching product as reviewed and redraws the list. The
 * rating bar's position tag selects which line item is marked.
 */
package com.app.sugarcosmetics.orderscreen

import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment

class ReviewSubmittedListener(
    private val bar: RatingBar?,
    private val activity: OrderDetailActivity
) : AddReviewBottomSheetDialogFragment.ReviewSubmitListener {
    override fun onReviewSubmitted(review: ReviewResponse?) {
        // A missing bar or tag throws on this cast, because Int is not nullable.
        val position = bar?.getTag(R.string.tag_position) as Int
        val ordersAdapter = activity.findViewById<RecyclerView>(R.id.recycler_view_products).adapter as LineItemsAdapter?
        ordersAdapter?.let { it.lineItems?.get(position)!!.product_reviewed = true }
        // The whole list is redrawn, not just the changed row.
        ordersAdapter?.notifyDataSetChanged()
    }
}
