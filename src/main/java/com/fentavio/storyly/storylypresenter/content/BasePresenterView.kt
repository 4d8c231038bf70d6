/*
 * Base for story content views: the caller sets onSuccess, onFail and onTouch, calls load, then
 * drives resume, pause and reset, while redirect and the shown, hidden and page hooks default to
 * doing nothing.
 */
package com.fentavio.storyly.storylypresenter.content

import android.content.Context
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem

internal abstract class BasePresenterView(context: Context) : RelativeLayout(context) {
    var onSuccess: ((videoDuration: Long?, moveNext: Boolean?) -> Unit)? = null
    var onFail: (() -> Unit)? = null
    var onTouch: ((MotionEvent) -> Boolean)? = null

    abstract fun load(storylyGroupItem: StorylyGroupItem, storyItem: StoryItem)

    abstract fun resume()
    abstract fun pause()
    abstract fun reset()

    open fun redirect(): Boolean = false

    open fun onShown() = Unit
    open fun onHidden() = Unit
    open fun onPageChanged(position: Int) = Unit
}
