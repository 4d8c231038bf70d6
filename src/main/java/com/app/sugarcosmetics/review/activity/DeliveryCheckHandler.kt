/*
 * Runs the check that comes before adding a review. execute() posts the activity's productId
 * through checkDelivery and passes the result, with the tapped rating bar, to
 * DeliveryCheckObserver.
 */
package com.app.sugarcosmetics.review.activity

import android.widget.RatingBar

import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DeliveryCheckHandler(private val activity: AllReviewActivity,
                           private val ratingBar: RatingBar?): SugarHttpHandler(activity) {

    override fun execute() {
        activity.productScreenViewModel.checkDelivery(DeliveryCheckRequest(activity.productId))
            ?.observe(activity, DeliveryCheckObserver(activity, this, ratingBar))
    }
}
