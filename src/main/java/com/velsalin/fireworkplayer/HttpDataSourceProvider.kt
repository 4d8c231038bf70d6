/*
 * Builds and memoizes one cached HTTP data source factory. An OkHttp client with fixed timeouts
 * feeds an OkHttp data source factory, which becomes the upstream of a CacheDataSource factory
 * backed by the shared CacheProvider cache.
 */
package com.velsalin.fireworkplayer

import android.content.Context
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.DataSource
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpDataSourceProvider(
        context: Context
) {

    var context = context
        private set

    private var dataSourceFactory: CacheDataSource.Factory? = null

    init {
        context.cacheDir
    }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The arguments are read only while the factory is still null. Every later call returns the
     * same instance, so a different userAgent or transferListener passed afterwards has no effect.
     */
    fun createDataSourceFactory(userAgent: String, transferListener: TransferListener?): DataSource.Factory {
        if (dataSourceFactory == null) {
            val okHttpClient = createOkHttpClient()
            val httpDataSourceFactory = OkHttpDataSource.Factory(okHttpClient).apply {
                setUserAgent(userAgent)
                setTransferListener(transferListener)
            }

            dataSourceFactory = CacheDataSource.Factory().apply {
                setCache(CacheProvider.getCache(context))
                setUpstreamDataSourceFactory(httpDataSourceFactory)
                setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            }
        }

        return dataSourceFactory!!
    }
}
