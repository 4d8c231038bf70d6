package com.fentavio.storyly.data

import android.os.Build
import kotlinx.serialization.json.b0

/**
 * Stateless, so a single shared instance is enough; version is the release string the device
 * reports.
 */
internal object DeviceInfoJsonWriter : (b0) -> Unit {
    override fun invoke(jsonObjectBuilder: b0) {
        jsonObjectBuilder.d("name", "ANDROID")
        jsonObjectBuilder.d("version", Build.VERSION.RELEASE)
    }
}
