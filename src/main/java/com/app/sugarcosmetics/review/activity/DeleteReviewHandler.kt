/*
 * Sends the delete request. execute() posts the activity's productId through submitOrderRating and
 * attaches DeleteReviewObserver; AllReviewActivity starts it after the user confirms the delete.
 */
package com.app.sugarcosmetics.review.activity

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DeleteReviewHandler(private val activity: AllReviewActivity) :
    SugarHttpHandler(activity) {

    override fun execute() {
        activity.productScreenViewModel.submitOrderRating(CustomerOrderRatingRequest(activity.productId))
            ?.observe(activity, DeleteReviewObserver(activity,this))
    }
}
