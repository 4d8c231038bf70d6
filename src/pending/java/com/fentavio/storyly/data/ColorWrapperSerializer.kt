package com.fentavio.storyly.data

import android.graphics.Color
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A structure with a single int element "color". No generated serializer is attached to the
 * descriptor.
 */
object ColorWrapperSerializer : KSerializer<ColorWrapper> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.fentavio.storyly.data.ColorWrapper", null, 1).apply { addElement("color", false) }
    override fun serialize(encoder: Encoder, value: ColorWrapper) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(
            descriptor, 0,
            value.color
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ColorWrapper {
        // Reads a plain string and parses it with Color.parseColor, so "#FF0000" gives opaque red.
        // Text it cannot parse throws IllegalArgumentException.
        return ColorWrapper(Color.parseColor(decoder.decodeString()))
    }
}
