package com.velsalin.fireworkplayer

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.b0
import com.google.android.exoplayer2.upstream.cache.y
import java.io.File

object CacheProvider {

    private var cache: b0? = null

    /**
     * Created on first call, so only the first context picks the directory. 50 * 1024 * 1024 =
     * 52428800 bytes go to y.
     */
    fun getCache(context: Context): b0 {
        if (cache == null) {
            cache = b0(File(context.cacheDir, "FwCache"), y(50*1024*1024))
        }
        return cache!!
    }
}
