/*
 * Fills the search landing screen from one server response with four sections: search history,
 * trending searches, hot picks and wishlisted items. Each section's header and list are shown
 * together when its part of the response is non-null, and hidden together otherwise. History and
 * trending lists are also kept on the activity as mutable copies, which DeleteHistoryObserver
 * clears later.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.chip.ChipGroup

class SearchApiResponseObserver(
    private val activity: UpdateSearchScreenActivity,
    handler: ApiCallHttpHandler,
    view: View
) :
    SugarNonBlockingUiNetworkObserver<UpdateSearchResponse, RefreshTokenMainRespone>(
        view as ProgressBar, activity, handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: UpdateSearchResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("Update Search : $response")
        // The field is assigned even when null, so a response without history replaces any older
        // list held by the activity.
        activity.historyList = response?.resbody?.userSearch?.search_text?.toMutableList()
        if (response?.resbody?.userSearch != null) {
            // Both the section's toString text and the list are passed. A non-null but empty
            // history still makes the section visible.
            UpdateSearchScreenActivity.showHistoryFor(
                activity,
                response.resbody.userSearch.toString(),
                activity.historyList
            )
            activity.findViewById<View>(R.id.content_search_history).visibility = View.VISIBLE
            activity.findViewById<ChipGroup>(R.id.recycler_view_history).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.content_search_history).visibility = View.GONE
            activity.findViewById<ChipGroup>(R.id.recycler_view_history).visibility =
                View.GONE
        }
        // This follows the history pattern: the activity field is always replaced, and a null
        // trending list hides both the header and the chip group.
        activity.trendingSearches = response?.resbody?.trendingSearches?.toMutableList()
        if (response?.resbody?.trendingSearches != null) {
            UpdateSearchScreenActivity.showFrequentlySearchedFor(
                activity,
                response.resbody.trendingSearches.toString(),
                activity.trendingSearches
            )
            activity.findViewById<View>(R.id.content_frequently_searched).visibility = View.VISIBLE
            activity.findViewById<ChipGroup>(R.id.recycler_view_frequently_searched).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.content_frequently_searched).visibility = View.GONE
            activity.findViewById<ChipGroup>(R.id.recycler_view_frequently_searched).visibility =
                View.GONE
        }
        if (response?.resbody?.hotPicks != null) {
            // The hot picks are copied into a new ArrayList, and the section is made visible
            // before showHotPicksFor fills the list.
            val hotPicks = ArrayList(response.resbody.hotPicks)
            activity.findViewById<View>(R.id.content_hot_picks).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.recycler_view_hot_picks).visibility =
                View.VISIBLE
            UpdateSearchScreenActivity.showHotPicksFor(activity, hotPicks)
        } else {
            activity.findViewById<View>(R.id.content_hot_picks).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.recycler_view_hot_picks).visibility =
                View.GONE
        }
        // The section is shown whenever the wishlist wrapper exists, even if its inner resbody is
        // null; in that case showWishlistedItemsFor receives null.
        if (response?.resbody?.wishlist != null) {
            val wishlistedItems = response.resbody?.wishlist?.resbody?.let { ArrayList(it) }
            activity.findViewById<View>(R.id.content_wishlisted_item).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.recycler_view_wishlisted_item).visibility =
                View.VISIBLE
            UpdateSearchScreenActivity.showWishlistedItemsFor(
                activity,
                wishlistedItems
            )
        } else {
            activity.findViewById<View>(R.id.content_wishlisted_item).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.recycler_view_wishlisted_item).visibility =
                View.GONE
        }
    }
}
