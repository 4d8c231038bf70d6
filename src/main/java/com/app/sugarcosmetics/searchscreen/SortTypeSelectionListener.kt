/*
 * Applies a sort type picked in the sort sheet: it closes the sheet, logs the choice, applies the
 * sort, and reruns the current search when the sort type has a key.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.collections.SortBottomSheet
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker

class SortTypeSelectionListener(
    private val sheet: SortBottomSheet,
    private val activity: UpdateSearchScreenActivity
) : SortBottomSheet.DoneListener() {

    override fun onDone(sortType: SortType) {
        sheet.dismiss()
        //WebEngage
        WebEngageTracker.trackSort(activity,"search","",sortType?.label)
        AnalyticsEvents.trackAddressSaved(activity,"search","",sortType?.label)
        UpdateSearchScreenActivity.applySortTypeFor(activity, sortType)

        // A null key applies the sort without searching again. Otherwise the search field loses
        // focus before the search is invalidated.
        if (sortType?.key != null) {
            val searchView = UpdateSearchScreenActivity.getSearchView(activity)
            searchView?.clearFocus()
            activity.searchViewModel.invalidateSearch(activity.query)
        }
    }
}
