package com.fentavio.storyly

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The kind of a story's media. In JSON it is the lower-case name ("image", "video", "ivod");
 * Native marks a story built from an external view.
 */
@Serializable(with = StoryType.StoryTypeDeserializer::class)
enum class StoryType {
    Image,
    Video,
    IVOD,
    Native;

    object StoryTypeDeserializer : KSerializer<StoryType> {
        override val descriptor = PrimitiveSerialDescriptor("com.fentavio.storyly.StoryType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): StoryType {
            val name = decoder.decodeString()
            return values().first { it.name.equals(name, ignoreCase = true) }
        }

        override fun serialize(encoder: Encoder, value: StoryType) {
            encoder.encodeString(value.name.lowercase())
        }
    }
}
