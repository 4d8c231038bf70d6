/*
 * Applies a sort chosen in the sort bottom sheet to the collection screen. onDone closes the sheet
 * and reports the choice, with the collection title and sort label, to both trackers. It then
 * applies and stores the new SortType on the activity. When a collection input exists, it attaches
 * a FirstItemScrollObserver to the adapter and asks the view model to reload the collections.
 */
package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker

class SortSelectionListener(
    private val sortBottomSheet: SortBottomSheet,
    private val activity: CollectionActivityV2
) : SortBottomSheet.DoneListener() {

    override fun onDone(type: SortType) {
        sortBottomSheet.dismiss()
        // This is null until a collection response has loaded, and the title is then reported as
        // null.
        val collectionTitle = activity.collectionResponse?.resbody?.collection?.title
        WebEngageTracker.trackSort(
            activity,
            "predefined",
            collectionTitle,
            type?.label
        )
        AnalyticsEvents.trackAddressSaved(
            activity,
            "predefined",
            collectionTitle,
            type?.label
        )
        // applySortType receives the new type before sortType is assigned, so during that call
        // activity.sortType still holds the previous choice.
        activity.applySortType(type)
        activity.sortType = type

        // With no collection input, only the sort state and tracking change, and the list is not
        // reloaded.
        if (activity.collectionInput != null) {
            val layoutManager =
                activity.findViewById<RecyclerView>(R.id.recycler_view_collections).layoutManager as GridLayoutManager
            // The observer is attached before refreshCollections, so it is present when refreshed
            // data reaches the adapter. With no adapter, the refresh still runs without it, and
            // the cast above requires a GridLayoutManager.
            activity.collectionAdapter?.let {
                it.registerAdapterDataObserver(
                    FirstItemScrollObserver(
                        layoutManager, it
                    )
                )
            }
            activity.collectionViewModel.refreshCollections(activity.collectionInput!!)
        }
    }
}
