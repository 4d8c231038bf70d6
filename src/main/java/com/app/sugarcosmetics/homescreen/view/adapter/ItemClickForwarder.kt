/*
 * On each item click, logs the index and registers a new VideoEventForwarder for that index
 * through FwSDK.setVideoEventListener; focus and long-click calls defer to the interface defaults.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.util.Log
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.views.OnItemClickedListener

class ItemClickForwarder internal constructor(private val adapter: SectionAdapter) : OnItemClickedListener {
    override fun onItemFocused(index: Int) {
        super.onItemFocused(index)
    }

    override fun onItemLongClicked(previous: Int, current: Int): Boolean {
        return super.onItemLongClicked(previous, current)
    }

    override fun onItemClicked(index: Int, title: String, id: String, streamIndex: Long) {
        Log.d("index", index.toString())

        FwSDK.setVideoEventListener(VideoEventForwarder(index, adapter))
    }

}
