/*
 * Asks the search view model to delete the user's search history and observes the result with
 * DeleteHistoryObserver, passing the activity's progress bar for loading feedback.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DeleteHistoryHttpHandler(private val activity: UpdateSearchScreenActivity) : SugarHttpHandler(
    activity
) {

    override fun execute() {
        activity.searchViewModel.deleteSearch()?.observe(
            activity,
            DeleteHistoryObserver(
                activity,
                this,
                activity.findViewById<View>(R.id.progressBar)
            )
        )
    }
}
