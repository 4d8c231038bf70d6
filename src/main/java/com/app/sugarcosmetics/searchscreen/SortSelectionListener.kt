/*
 * Handles a sort choice on the search screen. It closes the sheet, reports the choice to both
 * trackers, applies it to the activity, and reruns the current query if the type has a key.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.collections.SortBottomSheet
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker

class SortSelectionListener(private val sheet: SortBottomSheet,
                            private val activity: SearchScreenActivity) : SortBottomSheet.DoneListener() {

    override fun onDone(type: SortType) {
        sheet.dismiss()

        WebEngageTracker.trackSort(activity, "search", "", type?.label)
        AnalyticsEvents.trackAddressSaved(activity, "search", "", type?.label)
        SearchScreenActivity.applySort(activity, type)
        // Focus is cleared before the search is invalidated, and neither step happens for a type
        // without a key.
        type?.key?.let {
            SearchScreenActivity.getSearchView(activity)?.clearFocus()
            activity.searchViewModel.invalidateSearch(activity.query)
        }
    }
}
