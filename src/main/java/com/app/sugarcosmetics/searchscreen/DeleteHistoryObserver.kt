/*
 * Handles a successful delete-search response by hiding every section of the search landing
 * screen, emptying the activity's history and trending lists, and then requesting the screen data
 * again. The constructor casts the given view to ProgressBar, so callers must pass the progress
 * bar. The base SugarNonBlockingUiNetworkObserver receives that bar together with the activity and
 * the handler.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.chip.ChipGroup

class DeleteHistoryObserver(
    private val activity: UpdateSearchScreenActivity,
    handler: DeleteHistoryHttpHandler,
    view: View
) :
    SugarNonBlockingUiNetworkObserver<DeleteSearchResponse, RefreshTokenMainRespone>(
        view as ProgressBar, activity, handler
    ) {

    /**
     * The base success handling runs first. The sections then start empty before
     * fetchInitialDataFor is asked to fill them again.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: DeleteSearchResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("Update Search : $response")
        activity.findViewById<View>(R.id.content_search_history).visibility = View.GONE
        activity.findViewById<ChipGroup>(R.id.recycler_view_history).visibility =
            View.GONE
        activity.historyList?.clear()
        activity.findViewById<View>(R.id.content_frequently_searched).visibility = View.GONE
        activity.findViewById<ChipGroup>(R.id.recycler_view_frequently_searched).visibility =
            View.GONE
        activity.findViewById<View>(R.id.content_hot_picks).visibility = View.GONE
        activity.findViewById<RecyclerView>(R.id.recycler_view_hot_picks).visibility =
            View.GONE
        activity.findViewById<View>(R.id.content_wishlisted_item).visibility = View.GONE
        activity.findViewById<RecyclerView>(R.id.recycler_view_wishlisted_item).visibility =
            View.GONE

        // Trending chips are removed from their group here, while the history chip group is only
        // hidden and its list cleared.
        activity.findViewById<ChipGroup>(R.id.recycler_view_frequently_searched)
            .removeAllViews()
        activity.trendingSearches?.clear()

        // The reload runs only after all local state has been reset.
        UpdateSearchScreenActivity.fetchInitialDataFor(activity)
    }
}
