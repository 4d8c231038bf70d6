/*
 * Fetches the customer's existing rating for one order line's product through the review view
 * model. The reply is observed by an observer that opens the review editor and receives the shared
 * adapter holder.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.jvm.internal.Ref

class ProductRatingHttpHandler(
    private val activity: OrderDetailActivity,
    private val lineItem: Line_items?,
    private val adapter: Ref.ObjectRef<LineItemsAdapter?>
) : SugarHttpHandler() {
    override fun execute() {
        val customerOrderRatingRequest = CustomerOrderRatingRequest(lineItem?.product_id)
        activity.getReviewViewModel().fetchCustRating(customerOrderRatingRequest)?.observe(
            activity,
            ProductRatingObserver(activity, this, lineItem, adapter)
        )
    }
}
