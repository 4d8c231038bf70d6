package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridScrollResetObserver(private val layoutManager: GridLayoutManager) : RecyclerView.AdapterDataObserver() {
    /**
     * Acts only when the change starts at position 0. Changes further down are ignored.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) {
            layoutManager.scrollToPosition(0)
        }
    }
}
