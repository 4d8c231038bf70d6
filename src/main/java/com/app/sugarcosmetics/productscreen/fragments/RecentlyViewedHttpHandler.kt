package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RecentlyViewedHttpHandler(
    private val productId: String?,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarHttpHandler(activity) {
    /**
     * A null product id skips the request entirely. Otherwise the activity-scoped observer keeps
     * receiving updates while the activity lives.
     */
    override fun execute() {
        if (productId != null) {
            val data = fragment.productScreenViewModel.fetchRecentlyViewed(productId)
            if (data != null) {
                data.observe(
                    fragment.requireActivity(),
                    RecentlyViewedObserver(
                        this, fragment,
                        fragment.requireActivity()
                    )
                )
            }
        }
    }
}
