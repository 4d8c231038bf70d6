/*
 * Reads this app's versionCode from PackageManager, and returns null after logging the error
 * message if the package lookup fails.
 */
package com.app.sugarcosmetics.firebase

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.app.sugarcosmetics.constants.Constants

/**
 * This helper retrieves the version code of the app
 */
internal object VersionCodeHelper {
    fun getVersionCode(
        listener: OnUpdateNeededListener,
        context: Context
    ): Int? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(Constants.FirebaseRemoteConfig.TAG, e.message!!)
            null
        }
    }
}
