package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarProductsHttpHandler(
    private val productId: String?,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    /**
     * No request is made for a null product id. The activity, not the fragment's view, owns this
     * observation.
     */
    override fun execute() {
        if (productId != null) {
            val data = fragment.productScreenViewModel.fetchSimilarProducts(productId)
            if (data != null) {
                data.observe(
                    fragment.requireActivity(),
                    SimilarProductsObserver(this, fragment, fragment.requireActivity())
                )
            }
        }
    }
}
