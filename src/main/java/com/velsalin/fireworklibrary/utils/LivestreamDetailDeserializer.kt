/*
 * Gson deserializer for LivestreamDto that passes the element back to the shared plain Gson
 * instance.
 */
package com.velsalin.fireworklibrary.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.velsalin.fireworklibrary.livestream.api.model.LivestreamDto
import java.lang.reflect.Type

internal class LivestreamDetailDeserializer : JsonDeserializer<LivestreamDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LivestreamDto {
        // _gson has no adapter registered, so reflection handles the type and this deserializer is
        // not entered again.
        return _gson.fromJson<LivestreamDto>(json, typeOfT)
    }
}
