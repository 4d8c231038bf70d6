/*
 * Item focus, click and long-click callbacks with empty defaults, so implementers override only
 * what they need.
 */
package com.velsalin.fireworklibrary.views

interface OnItemClickedListener {
    fun onItemFocused(position: Int) {
    }

    fun onItemClicked(position: Int, title: String, id: String, feedId: Long) {
    }

    fun onItemLongClicked(position: Int, buttonId: Int): Boolean {
        return false
    }
}
