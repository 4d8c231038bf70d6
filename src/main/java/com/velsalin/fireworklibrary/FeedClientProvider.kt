/*
 * Builds a new OkHttp client with a logging interceptor each time it is invoked.
 */
package com.velsalin.fireworklibrary

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object FeedClientProvider : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        return OkHttpClient
            .Builder()
            .addInterceptor(HttpLoggingInterceptor())
            .build()
    }
}
