/*
 * Pager adapter that inflates a playback item for each video's metadata and gives each page a
 * random opaque background color. Each page's root view is also the key that the pager tracks,
 * which is why destroyItem removes that view and isViewFromObject compares the two directly.
 */
package com.velsalin.fireworklibrary.adapters

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.models.VideoMetaData
import com.velsalin.fireworklibrary.views.VideoView
import java.util.Random

class PlaybackViewAdapter: PagerAdapter() {
    private var videoList: ArrayList<VideoMetaData> = ArrayList()
    /**
     * Must be assigned before the pager asks for its first page, because instantiateItem inflates
     * with it.
     */
    lateinit var context: Context
    var embedInstance: EmbedInstance? = null
    var currentVideo = 0

    /**
     * Each channel comes from nextInt(255), so it ranges from 0 to 254.
     */
    private fun randomColor(): Int {
        val rnd = Random()
        val red = rnd.nextInt(255)
        val green = rnd.nextInt(255)
        val blue = rnd.nextInt(255)
        // opaque ARGB color
        return blue or (red shl 16 or 0xff000000.toInt() or (green shl 8))
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int = videoList.size

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val video = videoList[position]
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(
            R.layout.fw_playbackview_item,
            collection, false
        ) as ViewGroup

        layout.background = ColorDrawable(randomColor())
        // The first child of the layout is expected to be the VideoView; an empty layout leaves it
        // null and no listener is set.
        val fwVideoView = if(layout.childCount > 0) layout.getChildAt(0) as VideoView else null

        // The listener only calls the default completion handling and ignores every other playback
        // event.
        fwVideoView?.setPlaybackStatusListener(
            object: VideoView.VideoPlaybackStatusListener {
                override fun onPlaybackCompleted() {
                    super.onPlaybackCompleted()
                }

                override fun onProgress(progress: Long) {}

                override fun onPositionChanged(newValue: Long) {}

                override fun onPlaybackStarted() {}

                override fun onPlaybackPaused() {}

                override fun onPlaybackReset() {}

            })
        // The item is added to the container here, and the layout returned below is the key passed
        // later to destroyItem and isViewFromObject.
        collection.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
