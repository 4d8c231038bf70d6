/*
 * Requests rating data for the given query parameters and routes the LiveData result to a
 * RatingCountsObserver.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RatingCountsHttpHandler(private val fragment: ProductFragment, private val queryParams: Map<String, String>) :
    SugarHttpHandler() {
    override fun execute() {
        val data = fragment.productViewModel.fetchRatings(queryParams)
        if (data != null) {
            data.observe(
                fragment.viewLifecycleOwner,
                RatingCountsObserver(
                    this,
                    fragment,
                    fragment.view?.findViewById<View>(R.id.progressBar),
                    fragment.activity
                )
            )
        }
    }
}
