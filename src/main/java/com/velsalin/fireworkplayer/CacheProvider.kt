package com.velsalin.fireworkplayer

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import java.io.File

object CacheProvider {

    private var cache: SimpleCache? = null

    /**
     * Created on first call, so only the first context picks the directory. 50 * 1024 * 1024 =
     * 52428800 bytes go to the LeastRecentlyUsedCacheEvictor.
     */
    fun getCache(context: Context): SimpleCache {
        if (cache == null) {
            cache = SimpleCache(File(context.cacheDir, "FwCache"), LeastRecentlyUsedCacheEvictor(50*1024*1024))
        }
        return cache!!
    }
}
