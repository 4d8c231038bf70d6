package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarProductsHttpHandler(
    private val productId: String?,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    /**
     * No request is made for a null product id. The fragment owns this observation, so updates
     * stop when the fragment is destroyed.
     */
    override fun execute() {
        if (productId != null) {
            val data = fragment.productScreenViewModel.fetchSimilarProducts(productId)
            if (data != null) {
                data.observe(
                    fragment,
                    SimilarProductsObserver(this, fragment, fragment.requireActivity())
                )
            }
        }
    }
}
