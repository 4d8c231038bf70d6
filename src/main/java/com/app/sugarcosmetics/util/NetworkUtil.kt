package com.app.sugarcosmetics.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state checks for screens that must decide before calling the shop API.
 */
object NetworkUtil {

    /**
     * True when the device has an active network that is connected or still connecting.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
    }
}
