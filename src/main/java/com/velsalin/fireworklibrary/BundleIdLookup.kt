/*
 * Returns the host app's package name from the SDK's application context.
 */
package com.velsalin.fireworklibrary

internal object BundleIdLookup : () -> String {
    override fun invoke(): String {
        return FwSDK.applicationContext.packageName.toString()
    }
}
