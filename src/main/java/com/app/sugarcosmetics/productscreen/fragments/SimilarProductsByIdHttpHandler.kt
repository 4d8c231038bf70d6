package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarProductsByIdHttpHandler(
    private val productId: String?,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    /**
     * A null product id sends nothing. The fragment owns the observation, so it stops when the
     * fragment is destroyed.
     */
    override fun execute() {
        if (productId != null) {
            val data = fragment.productScreenViewModel.fetchRelatedProducts(productId)
            if (data != null) {
                data.observe(
                    fragment,
                    SimilarProductsByIdObserver(this, fragment, fragment.requireActivity())
                )
            }
        }
    }
}
