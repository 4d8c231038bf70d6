package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FirstItemScrollObserver(private val layoutManager: GridLayoutManager, private val adapter: RecyclerView.Adapter<*>) : RecyclerView.AdapterDataObserver() {
    /**
     * Acts only when the change starts at position 0. Changes further down are ignored. It acts
     * once and then stops observing, so observers don't pile up over repeated sorts.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) {
            layoutManager.scrollToPosition(0)
            adapter.unregisterAdapterDataObserver(this)
        }
    }
}
