/*
 * Parses JSON into untyped maps with two Gson instances: a plain public one and a private one that
 * routes LivestreamDto through LivestreamDetailDeserializer.
 */
@file:JvmName("JsonUtilKt")

package com.velsalin.fireworklibrary.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.velsalin.fireworklibrary.livestream.api.model.LivestreamDto

val _gson: Gson = GsonBuilder().create()
private val GSON: Gson = GsonBuilder().registerTypeAdapter(
    LivestreamDto::class.java,
    LivestreamDetailDeserializer()
).create()

fun String.fromJson(): Map<*, *>? {
    // The anonymous TypeToken subclass keeps the generic Map type, which a plain class literal
    // would lose.
    val type = object : TypeToken<Map<*, *>>() {}.type
    return _gson.fromJson(this, type)
}

fun JsonElement.fromJson(): Map<*, *>? {
    val type = object : TypeToken<Map<*, *>>() {}.type
    return GSON.fromJson(this, type)
}
