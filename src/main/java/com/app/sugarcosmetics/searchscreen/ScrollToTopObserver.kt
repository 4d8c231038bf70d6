package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Jumps to the top only when items are inserted at position 0.
 */
class ScrollToTopObserver(private val layoutManager: GridLayoutManager, private val adapter: RecyclerView.Adapter<*>) :
    RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Inserts after position 0, such as appended pages, keep the current scroll. It acts once
        // and then stops observing, so observers don't pile up over repeated clears.
        if (positionStart == 0) {
            layoutManager.scrollToPosition(0)
            adapter.unregisterAdapterDataObserver(this)
        }
    }
}
