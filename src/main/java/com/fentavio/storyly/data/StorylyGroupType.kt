/*
 * Group kinds, each tied to the string that stands for it in serialized data.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.Serializable

@Serializable(with = StorylyGroupTypeSerializer::class)
enum class StorylyGroupType(
    val serialName: String,
) {
    Default("default"),
    Vod("ivod"),
    Ad("ad")
}
