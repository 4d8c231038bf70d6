/*
 * Converts StorylyEmojiLayer to and from a structured format with six elements: emoji_codes,
 * background_color, custom_payload, x, y and rotation. Reading fills local variables and sets one
 * bit in a mask for each element read. That mask goes to the StorylyEmojiLayer constructor
 * together with the raw values, so any handling of absent fields happens there. Writing is handed
 * to StorylyEmojiLayer.write between beginStructure and endStructure. The element order in the
 * descriptor, the indices matched in deserialize, the mask bits and childSerializers must all
 * agree.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.nullable

internal object EmojiLayerSerializer : GeneratedSerializer<StorylyEmojiLayer> {
    /**
     * Element n here is index n in deserialize and bit n of the mask; for example, custom_payload
     * is index 2 and bit 4.
     */
    override val descriptor: SerialDescriptor =
        GeneratedClassDescriptor("com.fentavio.storyly.data.StorylyEmojiLayer", this, 6).apply {
            addElement("emoji_codes", false)
            addElement("background_color", true)
            addElement("custom_payload", true)
            addElement("x", true)
            addElement("y", true)
            addElement("rotation", true)
        }

    override fun deserialize(decoder: Decoder): StorylyEmojiLayer {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var emojiCodes: List<String>? = null
        var backgroundColor: ColorWrapper? = null
        var customPayload: String? = null
        var x: Float? = null
        var y: Float? = null
        // Non-null with a local 0f, because rotation is read as a plain float and never as null.
        var rotation = 0f
        // Bit mask of the elements that were read
        var seen = 0

        // In sequential mode the format supplies every element in descriptor order, so each one is
        // read once by index without the loop.
        if (input.decodeSequentially()) {
            emojiCodes = input.decodeSerializableElement(desc, 0, ListSerializer(String.serializer()))
            backgroundColor = input.decodeSerializableElement(desc, 1, ColorWrapper)
            customPayload = input.decodeNullableSerializableElement(desc, 2, String.serializer().nullable)
            x = input.decodeNullableSerializableElement(desc, 3, Float.serializer().nullable)
            y = input.decodeNullableSerializableElement(desc, 4, Float.serializer().nullable)
            rotation = input.decodeFloatElement(desc, 5)
            // Int.MAX_VALUE has every low bit set, so all six elements count as read.
            seen = Int.MAX_VALUE
        } else {
            var reading = true

            while (reading) {
                // Indices arrive in input order, and an element may repeat; -1 means no more
                // elements.
                val index = input.decodeElementIndex(desc)
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        val serializer = ListSerializer(String.serializer())
                        // When an element shows up again, the earlier value is passed as the
                        // previous value so the decoder can build on it; otherwise the element is
                        // decoded fresh.
                        emojiCodes = if ((seen and 1) != 0) {
                            input.decodeSerializableElement(desc, 0, serializer, emojiCodes as List<String>)
                        } else {
                            input.decodeSerializableElement(desc, 0, serializer)
                        }
                        seen = seen or 1
                    }
                    1 -> {
                        backgroundColor = if ((seen and 2) != 0) {
                            input.decodeSerializableElement(desc, 1, ColorWrapper, backgroundColor as ColorWrapper)
                        } else {
                            input.decodeSerializableElement(desc, 1, ColorWrapper)
                        }
                        seen = seen or 2
                    }
                    2 -> {
                        customPayload = if ((seen and 4) != 0) {
                            input.decodeNullableSerializableElement(desc, 2, String.serializer().nullable, customPayload)
                        } else {
                            input.decodeNullableSerializableElement(desc, 2, String.serializer().nullable)
                        }
                        // For example, if only emoji_codes and custom_payload are read, seen ends
                        // as 1 or 4 = 5.
                        seen = seen or 4
                    }
                    3 -> {
                        x = if ((seen and 0x8) != 0) {
                            input.decodeNullableSerializableElement(desc, 3, Float.serializer().nullable, x)
                        } else {
                            input.decodeNullableSerializableElement(desc, 3, Float.serializer().nullable)
                        }
                        seen = seen or 0x8
                    }
                    4 -> {
                        y = if ((seen and 0x10) != 0) {
                            input.decodeNullableSerializableElement(desc, 4, Float.serializer().nullable, y)
                        } else {
                            input.decodeNullableSerializableElement(desc, 4, Float.serializer().nullable)
                        }
                        seen = seen or 0x10
                    }
                    5 -> {
                        // A repeated rotation simply overwrites the earlier one, since plain
                        // floats take no previous value.
                        rotation = input.decodeFloatElement(desc, 5)
                        seen = seen or 0x20
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // The structure is closed only after all elements are read and before the object is built.
        input.endStructure(desc)
        // Values of elements that were never read are still null here; seen tells the constructor
        // which ones were present.
        return StorylyEmojiLayer(seen, emojiCodes, backgroundColor, customPayload, x, y, rotation)
    }

    override fun serialize(encoder: Encoder, value: StorylyEmojiLayer) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        StorylyEmojiLayer.write(value, output, desc)
        output.endStructure(desc)
    }

    /**
     * Listed in descriptor index order; the last one is non-null Float, matching how rotation is
     * read.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ListSerializer(String.serializer()),
            ColorWrapper,
            String.serializer().nullable,
            Float.serializer().nullable,
            Float.serializer().nullable,
            Float.serializer()
        )
    }

}
