/*
 * Sends a notify-me request from the collection screen: execute calls the collection view model's
 * notifyProduct and, when LiveData comes back, observes it with a NotifyMeObserver that also gets
 * the Product for tracking.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyMeHttpHandler(
    private val activity: CollectionActivityV2,
    private val notifyProduct: NotifyProduct,
    private val it: Product
) : SugarHttpHandler(
    activity
) {
    override fun execute() {
        activity.collectionViewModel.notifyProduct(notifyProduct)
            ?.observe(activity, NotifyMeObserver(activity, this, it))
    }
}
