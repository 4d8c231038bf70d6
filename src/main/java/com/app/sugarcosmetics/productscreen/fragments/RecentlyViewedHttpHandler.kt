package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RecentlyViewedHttpHandler(
    private val productId: String?,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    /**
     * A null product id skips the request entirely. Otherwise the fragment-scoped observer keeps
     * receiving updates while the fragment lives.
     */
    override fun execute() {
        if (productId != null) {
            val data = fragment.productScreenViewModel.fetchRecentlyViewed(productId)
            if (data != null) {
                data.observe(
                    fragment,
                    RecentlyViewedObserver(
                        this, fragment,
                        fragment.requireActivity()
                    )
                )
            }
        }
    }
}
