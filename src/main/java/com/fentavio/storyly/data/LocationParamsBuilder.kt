/*
 * Fills a JSON object builder with location parameters. It writes the primary locale's country
 * code, upper-cased with English rules, and the latitude and longitude, each written as 0 when no
 * location was given.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.json.put
import android.content.Context
import android.location.Location
import android.os.Build
import kotlinx.serialization.json.JsonObjectBuilder
import java.util.Locale

internal class LocationParamsBuilder(private val context: Context, private val location: Location?) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            // From API 24 (N) the first entry of locales is read; older releases only offer the
            // single locale field.
            put("country", ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                context.resources.configuration.locales[0].country else
                context.resources.configuration.locale.country)
                .toUpperCase(Locale.ENGLISH)))
            put("lat", (location?.latitude ?: 0f))
            put("long", (location?.longitude ?: 0f))
        }
    }
}
