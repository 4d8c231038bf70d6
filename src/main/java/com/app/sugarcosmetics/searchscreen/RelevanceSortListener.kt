/*
 * Resets sorting to relevance when the sort sheet's clear action fires. It closes the sheet, then
 * stores and applies the relevance sort type, and it reruns the search when a query exists.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.SortBottomSheet
import com.app.sugarcosmetics.entity.sort.SortType

class RelevanceSortListener(
    private val sheet: SortBottomSheet,
    private val activity: UpdateSearchScreenActivity
) : SortBottomSheet.ClearListener() {

    override fun onClear() {
        sheet.dismiss()
        activity.sortType = SortType("Relevance", "relevance")
        UpdateSearchScreenActivity.applySortTypeFor(activity, activity.sortType)

        if (activity.query != null) {
            val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view_search)
            val layoutManager = recyclerView?.layoutManager as GridLayoutManager

            val searchAdapter = activity.searchAdapter
            // A ScrollToTopObserver is registered before the search is invalidated, so the
            // reloaded results can bring the grid back to the top.
            searchAdapter?.registerAdapterDataObserver(ScrollToTopObserver(layoutManager, searchAdapter))

            activity.searchViewModel.invalidateSearch(activity.query)
        }
    }
}
