/*
 * Starts the bulk-buy request with the activity's bulkBuyProducts as they are when execute runs,
 * and observes the result with a ProductActionObserver bound to this handler.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductActionHttpHandler(private val activity: CollectionActivityV2) : SugarHttpHandler(
    activity
) {
    override fun execute() {
        activity.collectionViewModel.requestBulkBuy(activity.bulkBuyProducts)?.observe(
            activity,
            ProductActionObserver(activity, this)
        )
    }
}
