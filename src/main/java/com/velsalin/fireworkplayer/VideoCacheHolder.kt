/*
 * Process-wide holder for a database-backed video cache, an enabled flag, and one optional
 * IndexListener that receives the indexes passed to dispatchIndex.
 */
package com.velsalin.fireworkplayer

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import java.io.File

object VideoCacheHolder {
    private var cache : SimpleCache? = null

    /**
     * Only the first call builds the cache, so later calls keep its directory. 26214400 is 25 *
     * 1024 * 1024 bytes passed to the LeastRecentlyUsedCacheEvictor.
     */
    public fun initCache(applicationContext: Context, dir: String) {
        if (cache == null) {
            val db = ExoDatabaseProvider(applicationContext)
            cache = SimpleCache(File(applicationContext.cacheDir, dir), LeastRecentlyUsedCacheEvictor(26214400), db)
        }
    }

    /**
     * This is a plain flag with no effect inside this object; callers read it through isEnabled.
     */
    private var enabled = false
    fun isEnabled() = enabled
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun dispatchIndex(index: Int) {
        // With no listener set, or after setListener(null), the index is dropped.
        listener?.onIndexChanged(index)
    }

    private var listener: IndexListener? = null
    /**
     * Only one listener is held, and setting another replaces the previous one.
     */
    fun setListener(value: IndexListener?) { listener = value }
}
