/*
 * Converts ColorWrapper for kotlinx.serialization. Writing emits a one-field structure that holds
 * the color as an Int, while reading takes a plain string and turns it into a color int with
 * Color.parseColor.
 */
package com.fentavio.storyly.data

import android.graphics.Color
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element

object ColorWrapperSerializer : KSerializer<ColorWrapper> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.fentavio.storyly.data.ColorWrapper") { element<Int>("color") }
    override fun serialize(encoder: Encoder, value: ColorWrapper) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(
            descriptor, 0,
            value.color
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ColorWrapper {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        return ColorWrapper(Color.parseColor(decoder.decodeString()))
    }
}
