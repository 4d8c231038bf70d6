/*
 * Converts StorylySwipeActionLayer to and from kotlinx.serialization formats using four elements:
 * button_text, text_font, text_color and outlink. serialize always writes button_text and writes
 * the other three only when they differ from their defaults or the format asks for defaults.
 * deserialize collects whatever elements arrive and records which ones in a bitmask. It then hands
 * the raw values plus the mask to the layer's constructor. The descriptor, childSerializers and
 * both methods share the same index order, 0 to 3.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.builtins.serializer
import android.graphics.Color
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.GeneratedSerializer

internal object SwipeActionLayerSerializer : GeneratedSerializer<StorylySwipeActionLayer> {

    /**
     * The second argument to addElement marks an element optional; only button_text is required.
     */
    override val descriptor: SerialDescriptor =
        GeneratedClassDescriptor("com.fentavio.storyly.data.StorylySwipeActionLayer", this, 4).also { pluginClassDesc ->
            pluginClassDesc.addElement(
                "button_text",
                false
            )
            pluginClassDesc.addElement(
                "text_font",
                true
            )
            pluginClassDesc.addElement(
                "text_color",
                true
            )
            pluginClassDesc.addElement(
                "outlink",
                true
            )
        }

    override fun serialize(encoder: Encoder, value: StorylySwipeActionLayer) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.buttonText)
        // The default font name is skipped unless the encoder's configuration requests defaults.
        if (value.textFont != "Poppins-Regular" || output.shouldEncodeElementDefault(descriptor, 1)) output.encodeStringElement(
            descriptor,
            1,
            value.textFont
        )
        // Skipped when equal to ColorWrapper(Color.WHITE), which this method treats as the default
        // colour.
        if (value.textColor != ColorWrapper(Color.WHITE) || output.shouldEncodeElementDefault(
                descriptor,
                2
            )
        ) output.encodeSerializableElement(descriptor, 2, ColorWrapper.Companion, value.textColor)
        // A null outlink is left out entirely unless defaults are requested, in which case an
        // explicit null is written.
        if (value.actionUrl != null || output.shouldEncodeElementDefault(
                descriptor,
                3
            )
        ) output.encodeNullableSerializableElement(
            descriptor,
            3,
            String.serializer(),
            value.actionUrl
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StorylySwipeActionLayer {
        var bitMask0 = 0
        var buttonText: String? = null
        var textFont: String? = null
        var textColor: ColorWrapper? = null
        var actionUrl: String? = null
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Sequential decoding means the format supplies all four elements in index order, so each
        // one is read once without asking for indices.
        if (input.decodeSequentially()) {
            buttonText = input.decodeStringElement(descriptor, 0)
            textFont = input.decodeStringElement(descriptor, 1)
            textColor = input.decodeSerializableElement(
                descriptor,
                2,
                ColorWrapper.Companion
            )
            actionUrl = input.decodeNullableSerializableElement(
                descriptor,
                3,
                String.serializer().nullable
            )
            // Sets every bit, marking all elements as present.
            bitMask0 = 0x7fffffff
        } else {

            // Otherwise elements come in any order and may be missing, and each decoded index sets
            // its bit: 1 for button_text, 2 for text_font, 4 for text_color and 8 for outlink. For
            // input with only button_text and outlink, the mask ends as 9 and textFont and
            // textColor stay null.
            loop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        buttonText = input.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x00000001
                    }
                    1 -> {
                        textFont = input.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x00000002
                    }
                    2 -> {
                        // an element seen before is updated, otherwise decoded fresh
                        textColor = if ((bitMask0 and 0x00000004) != 0) input.decodeSerializableElement(
                            descriptor,
                            2,
                            ColorWrapper.Companion,
                            textColor!!
                        ) else input.decodeSerializableElement(
                            descriptor,
                            2,
                            ColorWrapper.Companion
                        )
                        bitMask0 = bitMask0 or 0x00000004
                    }
                    3 -> {
                        // As with text_color, a repeated outlink passes the earlier value, which
                        // may be null, to the decoder.
                        actionUrl = if ((bitMask0 and 0x00000008) != 0) input.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            String.serializer().nullable,
                            actionUrl
                        ) else input.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            String.serializer().nullable
                        )
                        bitMask0 = bitMask0 or 0x00000008
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // endStructure must follow the last element read, in both the sequential and the looping
        // path.
        input.endStructure(descriptor)
        // Missing fields are passed as null, alongside the mask that records which indices were
        // actually decoded.
        return StorylySwipeActionLayer(bitMask0, buttonText, textFont, textColor, actionUrl)
    }


    /**
     * Returns the element serializers in descriptor index order; entry 3 is nullable to match the
     * optional outlink.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            ColorWrapper.Companion,
            String.serializer().nullable
        )
    }
}
