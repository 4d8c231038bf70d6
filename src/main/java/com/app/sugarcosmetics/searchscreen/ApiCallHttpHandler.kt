/*
 * Fetches the search screen's starting data by observing the search view model's update-search
 * result with a SearchApiResponseObserver, which drives the activity's progress bar while the
 * request runs.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ApiCallHttpHandler(private val activity: UpdateSearchScreenActivity) : SugarHttpHandler(
    activity
) {

    override fun execute() {
        // If updateSearch returns null, no observer is attached and the screen is not updated.
        activity.searchViewModel.updateSearch()?.observe(
            activity,
            SearchApiResponseObserver(
                activity,
                this,
                activity.findViewById<View>(R.id.progressBar)
            )
        )
    }
}
