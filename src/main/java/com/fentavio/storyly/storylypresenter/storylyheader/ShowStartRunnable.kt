package com.fentavio.storyly.storylypresenter.storylyheader

import android.view.View

/**
 * When the show animation starts, marks the [BaseHeader] as no longer hiding and makes its
 * layout visible.
 *
 * @property header is [BaseHeader] represents header view of current story
 */
internal class ShowStartRunnable(private val header: BaseHeader) : Runnable {
    override fun run() {
        // Restores visibility at start so a layout left GONE by hide can fade in.
        header.state = AnimationState.NotHiding
        header.layout.visibility = View.VISIBLE
    }
}
