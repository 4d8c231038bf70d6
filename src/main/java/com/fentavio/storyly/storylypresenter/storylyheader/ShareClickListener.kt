package com.fentavio.storyly.storylypresenter.storylyheader

import android.view.View

/**
 * When the share button clicks, we want to trigger story view's shareStory
 */
internal class ShareClickListener(private val header: BaseHeader) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is ignored; sharing is left to the holder.
        header.storyView.shareStory()
    }
}
