/*
 * Writes the platform name ANDROID and the Android release version string into a JSON object
 * builder.
 */
package com.fentavio.storyly.data

import android.os.Build
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal object DeviceInfoJsonWriter : (JsonObjectBuilder) -> Unit {
    override fun invoke(jsonObjectBuilder: JsonObjectBuilder) {
        jsonObjectBuilder.put("name", "ANDROID")
        jsonObjectBuilder.put("version", Build.VERSION.RELEASE)
    }
}
