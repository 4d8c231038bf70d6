/*
 * Updates the review cards on AllReviewActivity after the add-review sheet reports a submit
 * result.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import androidx.cardview.widget.CardView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment

class ReviewSavedListener(val activity: AllReviewActivity) : AddReviewBottomSheetDialogFragment.ReviewSubmitListener {
    override fun onReviewSubmitted(response: ReviewResponse?) {
        // With a saved review body, the edit card is shown and filled through showCustomerReview
        // and the write card is hidden; with no body, both cards are hidden.
        if(response?.resbody != null){
            activity.findViewById<CardView>(R.id.layout_edit_review).visibility = View.VISIBLE
            AllReviewActivity.showCustomerReview(activity, response.resbody)
            activity.findViewById<CardView>(R.id.layout_review).visibility = View.GONE
        }else{
            activity.findViewById<CardView>(R.id.layout_edit_review).visibility = View.GONE
            activity.findViewById<CardView>(R.id.layout_review).visibility = View.GONE
        }
    }
}
