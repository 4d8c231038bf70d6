/*
 * Tags each request sent through the debug-build client with the platform, a fixed app version of
 * 88 and the device's SDK level before passing it down the chain.
 */
package com.app.sugarcosmetics.network

import android.os.Build
import com.app.sugarcosmetics.constants.Constants
import okhttp3.Interceptor
import okhttp3.Response

internal class DebugHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names will send both values.
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("os_type", Constants.OS.android.toString())
                .addHeader("version", "88")
                .addHeader("os_version", Build.VERSION.SDK_INT.toString())
                .build()
        )
    }

}
