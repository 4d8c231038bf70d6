package com.fentavio.storyly.storylypresenter.storylyheader

import android.view.View

/**
 * When the hide animation ends, hides the header's layout.
 *
 * @property header is [BaseHeader] represents header view of current story
 */
internal class HideEndRunnable(private val header: BaseHeader) : Runnable {
    override fun run() {
        // Skipped when show() cancels the fade, so the layout stays visible.
        header.layout.visibility = View.GONE
    }
}
