package com.velsalin.fireworklibrary.views.expandlayout

/**
 * Events of an expandable pinned text.
 */
interface Callback {
    fun onExpandStart()

    fun onExpandToggled()

    fun showArrow()

    fun hideArrow()

    fun onExpandStateChanged()
}
