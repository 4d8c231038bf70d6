/*
 * After the server accepts a posted query, this switches the screen from the landing scroll view
 * to the results list, then either refreshes the running result stream or starts a new one for
 * that query.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class PostSearchObserver(
    private val activity: UpdateSearchScreenActivity,
    handler: PostSearchHttpHandler,
    private val query: String,
    view: View
) :
    SugarNonBlockingUiNetworkObserver<PostSearchResponse, RefreshTokenMainRespone>(
        view as ProgressBar, activity, handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: PostSearchResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("Update Search : $response")
        activity.findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        activity.findViewById<RecyclerView>(R.id.recycler_view_search).visibility = View.VISIBLE
        // With a search already running, the existing stream is invalidated with the rebuilt
        // query. Otherwise the source is tagged "search", a new search is initialized and
        // observeSearchResultsFor attaches the observer, which happens only on this branch.
        if (activity.searchViewModel.isSearching()) {
            // The field is cleared before createQuery builds a new query from the activity.
            activity.query = null
            activity.query = UpdateSearchScreenActivity.createQuery(activity)
            UpdateSearchScreenActivity.setQueryTextFor(activity, query)
            activity.searchViewModel.invalidateSearch(activity.query)
        } else {
            // The source is set before the query is built and the search is initialized.
            UpdateSearchScreenActivity.setSearchSourceFor(activity, "search")
            activity.query = null
            activity.query = UpdateSearchScreenActivity.createQuery(activity)
            UpdateSearchScreenActivity.setQueryTextFor(activity,query)
            activity.searchViewModel.initSearch(activity.query)
            UpdateSearchScreenActivity.observeSearchResultsFor(activity)
        }
    }
}
