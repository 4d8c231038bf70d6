/*
 * Prints each line that HttpLoggingInterceptor hands over to standard output, prefixed with
 * "Message : ".
 */
package com.app.sugarcosmetics.network

import okhttp3.logging.HttpLoggingInterceptor

internal class DebugLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        println("Message : $message")
    }
}
