/*
 * Implements a function over JsonObjectBuilder that writes the host app's package name under
 * "bundle" and its installed versionName under "version".
 */
package com.fentavio.storyly.data

import kotlinx.serialization.json.put
import android.content.Context
import kotlinx.serialization.json.JsonObjectBuilder

internal class AppInfoJsonBuilder(private val context: Context) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            put("bundle", context.packageName)
            put("version", context.packageManager.getPackageInfo(
                context.packageName, 0
            ).versionName)
        }
    }

}
