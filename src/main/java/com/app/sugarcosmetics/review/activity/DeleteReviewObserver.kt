/*
 * Handles the reply to the delete request. On server success it runs the base handling, refreshes
 * the average rating and review count from the response through AllReviewActivity.showAvgRating,
 * and hides both review cards. A null resbody leaves the rating labels unchanged. Every other
 * outcome is left to the base observer.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View

import androidx.cardview.widget.CardView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class DeleteReviewObserver(private val activity: AllReviewActivity,
                           productScreenHandler: DeleteReviewHandler)
    : SugarBlockingUiNetworkObserver<DeleteReviewResponse, RefreshTokenMainRespone>(
    activity, productScreenHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: DeleteReviewResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AllReviewActivity.showAvgRating(
            activity, response?.resbody?.avgRating, response?.resbody?.count)
        // With the review gone, neither the edit card nor the review prompt card is shown.
        activity.findViewById<CardView>(R.id.layout_edit_review).visibility = View.GONE
        activity.findViewById<CardView>(R.id.layout_review).visibility = View.GONE
    }
}
