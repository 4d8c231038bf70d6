/*
 * Requests a stock notification for one product through the fragment's customer view model and
 * passes the reply to NotifyProductObserverC.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHandlerC(private val activity: AppCompatActivity, private val fragment: HomeFragment_V2, private val product: NotifyProduct) :
    SugarHttpHandler(activity) {
    override fun execute() {
        val liveData = fragment.customerViewModel?.notifyMe(product)
        // The activity is the lifecycle owner, so this observer outlives the fragment's view; a
        // null view model or LiveData skips observing.
        liveData?.observe(
            activity,
            NotifyProductObserverC(activity,this)
        )
    }
}
