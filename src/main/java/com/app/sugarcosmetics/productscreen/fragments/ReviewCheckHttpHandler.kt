/*
 * Starts a review check: execute calls checkDelivery with the id of the fragment's loaded product,
 * which is null if nothing is loaded. It then observes the result with a ReviewCheckObserver that
 * also receives the given view.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ReviewCheckHttpHandler(
    private val fragment: ProductFragment,
    private val view: View
) : SugarHttpHandler() {

    override fun execute() {
        val mLiveData = fragment.productScreenViewModel.checkDelivery(
            DeliveryCheckRequest(fragment.productScreenResponse?.resbody?.id)
        )

        mLiveData?.observe(
            fragment,
            ReviewCheckObserver(this, fragment, view, fragment.activity)
        )
    }
}
