package com.velsalin.fireworkplayer

import android.content.Context
import com.google.android.exoplayer2.database.b
import com.google.android.exoplayer2.upstream.cache.b0
import com.google.android.exoplayer2.upstream.cache.y
import java.io.File

object VideoCacheHolder {
    private var cache : b0? = null

    /**
     * Only the first call builds the cache, so later calls keep its directory. 26214400 is 25 *
     * 1024 * 1024 bytes passed to y.
     */
    public fun initCache(applicationContext: Context, dir: String) {
        if (cache == null) {
            val db = b(applicationContext)
            cache = b0(File(applicationContext.cacheDir, dir), y(26214400), db)
        }
    }

    private var enabled = false
    fun isEnabled() = enabled
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Does nothing while no listener is set.
     */
    fun dispatchIndex(index: Int) {
        listener?.onIndexChanged(index)
    }

    private var listener: IndexListener? = null
    fun setListener(value: IndexListener?) { listener = value }
}
