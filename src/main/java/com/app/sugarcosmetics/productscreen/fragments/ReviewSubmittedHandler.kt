/*
 * When a new review is submitted, hides the product content layout and reloads the product for the
 * current selected variant id and handle; the review response is not used.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment

class ReviewSubmittedHandler(private val fragment: ProductFragment) : AddReviewBottomSheetDialogFragment.ReviewSubmitListener {
    override fun onReviewSubmitted(response: ReviewResponse?) {
        fragment.requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.GONE
        fragment.handleVariantMap(fragment.selectedVariantId, fragment.handle)
    }

}
