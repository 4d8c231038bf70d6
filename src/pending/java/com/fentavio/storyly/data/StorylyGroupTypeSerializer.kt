package com.fentavio.storyly.data

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.w0.q

internal object StorylyGroupTypeSerializer : KSerializer<StorylyGroupType> {
    override val descriptor: SerialDescriptor = q("com.fentavio.storyly.data.StorylyGroupType", 3)
        .apply {
            h("Default", false)
            h("Vod", false)
            h("Ad", false)
        }

    /**
     * Matches the incoming string against serialName, so "ivod" yields Vod; any unmatched string
     * yields Default rather than failing.
     */
    override fun deserialize(decoder: Decoder): StorylyGroupType {
        val type = decoder.decodeString()
        StorylyGroupType.values().forEach { storylyGroupType ->
            if (type == storylyGroupType.serialName) return storylyGroupType
        }
        return StorylyGroupType.Default
    }

    /**
     * Writes by ordinal, so the three descriptor names above must stay in the enum's declaration
     * order.
     */
    override fun serialize(encoder: Encoder, value: StorylyGroupType) {
        encoder.encodeEnum(descriptor, value.ordinal)
    }
}
