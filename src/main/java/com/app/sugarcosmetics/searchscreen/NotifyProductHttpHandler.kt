/*
 * Sends a notify-me request for a product through the search view model. It hands the optional
 * search result to UpdateSearchNotifyProductObserver, which uses that result's title for event
 * tracking.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHttpHandler(
        private val activity: UpdateSearchScreenActivity,
        private val product: NotifyProduct,
        private val results: Results?
) : SugarHttpHandler(activity) {

    override fun execute() {
        activity.searchViewModel.notifyProduct(product)?.observe(
                activity,
                UpdateSearchNotifyProductObserver(
                        activity,
                        this,
                        results
                )
        )
    }
}
