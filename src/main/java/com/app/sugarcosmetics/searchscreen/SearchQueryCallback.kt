/*
 * Reacts to session readiness for a typed search query. A token starts the post-search call. A
 * device id switches the screen to the results list and then either starts or refreshes the paged
 * search.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.SessionCallback

class SearchQueryCallback(
    private val activity: UpdateSearchScreenActivity,
    private val query: String
) : SessionCallback {

    override fun onSessionTokenReady(token: String?) {

        UpdateSearchScreenActivity.callPostSearch(activity, query)
    }

    override fun onDeviceIdReady(deviceId: String?) {

        // Hides the scroll view and shows the search results list before results arrive.
        activity.findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        activity.findViewById<RecyclerView>(R.id.recycler_view_search).visibility = View.VISIBLE

        // The first search initialises the view model and attaches the results observer. Later
        // searches only invalidate with the new query, so the observer that is already attached
        // keeps receiving results.
        if (!activity.searchViewModel.isSearching()) {
            UpdateSearchScreenActivity.setSearchSourceFor(activity, "search")
            activity.query = null
            activity.query = UpdateSearchScreenActivity.createQuery(activity)
            UpdateSearchScreenActivity.setQueryTextFor(activity, query)
            activity.searchViewModel.initSearch(activity.query)
            UpdateSearchScreenActivity.observeSearchResultsFor(activity)
        } else {
            activity.query = null
            activity.query = UpdateSearchScreenActivity.createQuery(activity)
            UpdateSearchScreenActivity.setQueryTextFor(activity, query)
            activity.searchViewModel.invalidateSearch(activity.query)
        }
    }
}
