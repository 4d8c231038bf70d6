package com.fentavio.storyly.storylypresenter.storylyheader

import android.view.View

/**
 * When the close button clicks, we want the view to close.
 */
internal class CloseClickListener(private val header: BaseHeader) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is ignored; closing is left to the holder.
        header.storyView.onStoryClosed?.invoke()
    }
}
