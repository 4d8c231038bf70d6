/*
 * Sends a notify-when-in-stock request through the activity's view model and observes the result
 * with a NotifyMeObserver tied to the activity, which receives this handler.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyMeHandler(private val activity: SwatchesShadeActivity,
                      private val notifyProduct: NotifyProduct):SugarHttpHandler(activity) {
    override fun execute() {
        activity?.let{
            SwatchesShadeActivity.getViewModelFrom(activity).
            notifyWhenInStock(notifyProduct)?.observe(activity, NotifyMeObserver(activity,this))
        }
    }
}
