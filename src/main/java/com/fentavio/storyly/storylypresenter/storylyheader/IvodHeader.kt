/*
 * Header variant that shows the item's creation time through CreateTimeObserver and hides itself
 * 3000 ms after being shown. show and startAutoHide both clear pending callbacks before posting a
 * hide, so only the latest timer fires, and cancelAutoHide just clears it.
 */
package com.fentavio.storyly.storylypresenter.storylyheader

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.fentavio.storyly.data.StoryItem

/**
 * [IvodHeader] (IVOD header) shows the item's creation time and hides itself
 * 3 seconds after being shown.
 */
internal class IvodHeader(
    view: StorylyHeaderView,
    layout: ViewGroup
) : BaseHeader(view, layout) {

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val storylyItemDelegate2 =
        CreateTimeObserver(this, layout)
    override var storylyItem: StoryItem? by storylyItemDelegate2

    override fun startAutoHide() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(StartAutoHideRunnable(this), 3000)
    }

    override fun cancelAutoHide() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun show() {
        super.show()

        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(RestartAutoHideRunnable(this), 3000)
    }
}
