/*
 * Overlay for a video story that starts hidden, centres the inflated st_vod_post_screen layout on
 * a coloured background and wires its replay and next TextViews to ReplayClickListener and
 * VodNextClickListener.
 */
package com.fentavio.storyly.storylypresenter.content

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.fentavio.storyly.R
import java.util.HashMap

internal class VodPostScreenView(
    val presenter: HlsVideoView,
    context: Context
) : RelativeLayout(context) {

    private var viewCache: HashMap<Int, View>? = null

    init {
        visibility = GONE
        setBackgroundColor(Color.parseColor("#B3000000"))
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(CENTER_IN_PARENT)
            // The LayoutParams built above are passed as this, so the inflated layout is added
            // wrap-sized and centred.
            addView(
                inflate(context, R.layout.st_vod_post_screen, null),
                this
            )
        }

        (findCachedView(R.id.st_vod_replay) as TextView).setOnClickListener(ReplayClickListener(this))
        (findCachedView(R.id.st_vod_next) as TextView).setOnClickListener(VodNextClickListener(this))
    }

    /**
     * Looks each id up with findViewById once and serves later calls from viewCache, which is
     * created on first use.
     */
    fun findCachedView(id: Int): View? =
        (viewCache ?: hashMapOf<Int, View>().also {
            viewCache = it
        }).let {
            it[id] ?: findViewById<View>(id).also { view ->
                it[id] = view
            }
        }
}
