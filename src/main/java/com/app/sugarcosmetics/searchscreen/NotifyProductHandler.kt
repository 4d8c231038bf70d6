/*
 * Sends a notify-me request for a product through the search view model, and a
 * NotifyProductObserver observes the reply, receiving the search result that is later used for
 * tracking.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHandler(val activity: SearchScreenActivity,
                           val product: NotifyProduct,
                           val results: Results?) : SugarHttpHandler(activity) {
    override fun execute() {
        activity.searchViewModel.notifyProduct(product)?.observe(activity, NotifyProductObserver(activity,this, results))
    }
}
