package com.app.sugarcosmetics.network

import android.os.Build
import com.app.sugarcosmetics.constants.Constants
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds three headers to every request. os_version is the device SDK_INT, for example "33".
 * addHeader appends, so any existing header with the same name is kept.
 */
internal class ReleaseHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .addHeader("os_type", Constants.OS.android.toString())
                .addHeader("version", "88")
                .addHeader("os_version", Build.VERSION.SDK_INT.toString())
                .build()
        )
}
