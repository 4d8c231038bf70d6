/*
 * Records a search query by posting it in a PostSearchRequest. Once the server confirms,
 * PostSearchObserver switches the screen to results for that same query, and the activity's
 * progress bar shows loading.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PostSearchHttpHandler(private val activity: UpdateSearchScreenActivity, private val query: String) :
    SugarHttpHandler(activity) {

    override fun execute() {
        activity.searchViewModel.postSearch(PostSearchRequest(query))?.observe(
            activity,
            PostSearchObserver(
                activity,
                this,
                query,
                activity.findViewById<View>(R.id.progressBar)
            )
        )
    }
}
