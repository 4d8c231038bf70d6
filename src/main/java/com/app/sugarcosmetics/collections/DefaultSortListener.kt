/*
 * Resets the collection sort to Relevance when the sort sheet's clear action fires, then reloads
 * the list with a scroll-reset observer attached to the adapter.
 */
package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sort.SortType

class DefaultSortListener(
    private val sortBottomSheet: SortBottomSheet,
    private val activity: CollectionActivityV2
) : SortBottomSheet.ClearListener() {

    /**
     * The sheet is dismissed first, then the activity's sort state is replaced and applied, and
     * the list is refreshed last.
     */
    override fun onClear() {
        sortBottomSheet.dismiss()
        activity.sortType = SortType("Relevance", "relevance")
        activity.applySortType(activity.sortType)
        // Without a collection input there is nothing to reload, so only the sort state changes.
        if (activity.collectionInput != null) {
            val layoutManager =
                activity.findViewById<RecyclerView>(R.id.recycler_view_collections).layoutManager as GridLayoutManager
            // This is registered before refreshCollections runs, so it is already attached when
            // the refreshed data arrives; the cast above throws ClassCastException if the list's
            // layout manager is not a GridLayoutManager.
            activity.collectionAdapter?.let {
                it.registerAdapterDataObserver(
                    GridScrollResetObserver(
                        layoutManager, it
                    )
                )
            }
            activity.collectionViewModel.refreshCollections(activity.collectionInput!!)
        }
    }
}
