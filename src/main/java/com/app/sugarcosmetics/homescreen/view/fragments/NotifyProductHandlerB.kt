package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * Throws ClassCastException at construction if activity is not an AppCompatActivity.
 */
class NotifyProductHandlerB(private val fragment: HomeFragment_V2, private val product: NotifyProduct, activity: FragmentActivity) :
    SugarHttpHandler(activity as AppCompatActivity) {
    override fun execute() {
        val liveData = fragment.productScreenViewModel.notifyWhenInStock(product)
        // Observes with the fragment as owner, so the observer is removed when the fragment
        // is destroyed. A null LiveData sends nothing.
        liveData?.observe(
            fragment,
            NotifyProductObserverB(this, fragment, fragment.requireActivity())
        )
    }

}
