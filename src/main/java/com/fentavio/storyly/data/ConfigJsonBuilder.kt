package com.fentavio.storyly.data

import android.content.Context
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.data.config.StorylyConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The body of the library's requests: the app, the device, the user's country and segments, the
 * time of the cached config, the two optional values and any extra fields.
 */
internal class ConfigJsonBuilder(
    private val context: Context,
    private val config: StorylyConfig?,
    private val init: StorylyInit?,
    private val firstValue: String?,
    private val secondValue: String?,
    private val extraJson: JsonObject?
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            put("app", buildJsonObject(AppInfoJsonBuilder(context)))
            put("device", buildJsonObject(DeviceInfoJsonWriter))
            put("location", buildJsonObject(LocationParamsBuilder(context, null)))
            SegmentsJsonLambda(init).invoke(this)
            put("config_cached_at", config?.cachedAt)
            firstValue?.let { put("first_value", it) }
            secondValue?.let { put("second_value", it) }
            extraJson?.forEach { (key, value) -> put(key, value) }
        }
    }
}
