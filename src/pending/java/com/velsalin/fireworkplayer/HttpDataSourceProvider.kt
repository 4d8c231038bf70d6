package com.velsalin.fireworkplayer

import android.content.Context
import com.google.android.exoplayer2.ext.okhttp.b
import com.google.android.exoplayer2.upstream.cache.g_2
import com.google.android.exoplayer2.upstream.q1
import com.google.android.exoplayer2.upstream.x
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpDataSourceProvider(
        context: Context
) {

    var context = context
        private set

    private var dataSourceFactory: g_2? = null

    init {
        context.cacheDir
    }

    /**
     * Connect and write time out after 10 s, reads after 30 s.
     */
    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Built once. Later calls return the same factory and ignore new userAgent and
     * transferListener values.
     */
    fun createDataSourceFactory(userAgent: String, transferListener: q1?): x.a {
        if (dataSourceFactory == null) {
            val okHttpClient = createOkHttpClient()
            val httpDataSourceFactory = b(okHttpClient).apply {
                d(userAgent)
                c(transferListener)
            }

            dataSourceFactory = g_2().apply {
                // Uses the CacheProvider cache in FwCache, a different instance from
                // VideoCacheHolder's cache.
                d(CacheProvider.getCache(context))
                f(httpDataSourceFactory)
                e(2)
            }
        }

        return dataSourceFactory!!
    }
}
