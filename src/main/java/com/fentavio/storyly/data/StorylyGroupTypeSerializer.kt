/*
 * Serializes StorylyGroupType as a plain string matched against each constant's serialName rather
 * than its Kotlin name, and maps unmatched strings to Default.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

internal object StorylyGroupTypeSerializer : KSerializer<StorylyGroupType> {
    /**
     * The descriptor lists the Kotlin constant names, but the encoded values are the serialName
     * strings, e.g. Vod is written as "ivod".
     */
    override val descriptor: SerialDescriptor = buildSerialDescriptor("com.fentavio.storyly.data.StorylyGroupType", SerialKind.ENUM) {
            element("Default", buildSerialDescriptor("com.fentavio.storyly.data.StorylyGroupType.Default", StructureKind.OBJECT))
            element("Vod", buildSerialDescriptor("com.fentavio.storyly.data.StorylyGroupType.Vod", StructureKind.OBJECT))
            element("Ad", buildSerialDescriptor("com.fentavio.storyly.data.StorylyGroupType.Ad", StructureKind.OBJECT))
        }

    override fun deserialize(decoder: Decoder): StorylyGroupType {
        val type = decoder.decodeString()
        // The scan is an exact, case-sensitive match over all constants, so "ad" gives Ad while
        // "AD" gives Default.
        StorylyGroupType.values().forEach { storylyGroupType ->
            if (type == storylyGroupType.serialName) return storylyGroupType
        }
        // An unknown type string does not make decoding fail; it becomes Default.
        return StorylyGroupType.Default
    }

    /**
     * Writes the serialName, so the value round-trips through deserialize above.
     */
    override fun serialize(encoder: Encoder, value: StorylyGroupType) {
        encoder.encodeString(value.serialName)
    }
}
