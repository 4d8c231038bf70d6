/*
 * Converts RatingLayer to and from a structured format with 18 named elements. Serializing always
 * writes the five required elements, and writes each optional one only when it differs from the
 * default used here or when the format asks for defaults. Deserializing starts every local at that
 * default, fills in what the input holds, tracks present elements in a bit mask and passes the
 * mask and values to RatingLayer's mask-taking constructor. The descriptor, the when branches, the
 * sequential path, childSerializers and the constructor arguments share one index order, so any
 * added or moved element must change in all of them.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Implements GeneratedSerializer so that childSerializers can expose the per-element serializers
 * alongside serialize and deserialize.
 */
internal object StorylyRatingLayerSerializer : GeneratedSerializer<RatingLayer> {
    /**
     * The third argument, 18, is the element count and must equal the number of addElement calls
     * below.
     */
    override val descriptor: SerialDescriptor = GeneratedClassDescriptor(
        "com.fentavio.storyly.data.StorylyRatingLayer", this, 18)
        .apply {
            // Indices 0 to 4 are added as required; the boolean argument is what marks an element
            // optional.
            addElement("title", false)
            addElement("theme", false)
            addElement("x", false)
            addElement("y", false)
            addElement("emoji_code", false)
            // Elements from index 5 onward are optional, so input may leave them out and the
            // locals in deserialize keep their starting values.
            addElement("average_answer", true)
            addElement("answer_count", true)
            addElement("sdk_scale", true)
            addElement("rotation", true)
            addElement("has_title", true)
            addElement("r_text_font", true)
            addElement("a_text_font", true)
            addElement("bg_color", true)
            addElement("t_color", true)
            addElement("s_color", true)
            addElement("s_bg_color", true)
            addElement("r_border_color", true)
            addElement("custom_payload", true)
        }

    /**
     * Writes elements in index order; the format uses the index passed with each element to look
     * up that element's name in the descriptor.
     */
    override fun serialize(encoder: Encoder, value: RatingLayer) {
        val output = encoder.beginStructure(descriptor)

        // Required elements are written every time, with no default check.
        output.encodeStringElement(descriptor, 0, value.title)
        output.encodeStringElement(descriptor, 1, value.theme)
        output.encodeFloatElement(descriptor, 2, value.x)
        output.encodeFloatElement(descriptor, 3, value.y)
        output.encodeStringElement(descriptor, 4, value.emojiCode)

        // Each optional element follows this pattern: it is skipped when it equals the value
        // deserialize starts with, unless shouldEncodeElementDefault says defaults are wanted. For
        // example, an average of 0 is skipped and an average of 4 is written.
        if (value.average != 0 ||
            output.shouldEncodeElementDefault(descriptor, 5)) {
            output.encodeIntElement(descriptor, 5, value.average)
        }
        if (value.answerCount != 0 ||
            output.shouldEncodeElementDefault(descriptor, 6)) {
            output.encodeIntElement(descriptor, 6, value.answerCount)
        }
        // Float defaults are compared with 0f exactly, so a scale of 0.0001 is still written.
        if (value.sdkScale != 0f ||
            output.shouldEncodeElementDefault(descriptor, 7)) {
            output.encodeFloatElement(descriptor, 7, value.sdkScale)
        }
        if (value.rotation != 0f ||
            output.shouldEncodeElementDefault(descriptor, 8)) {
            output.encodeFloatElement(descriptor, 8, value.rotation)
        }
        if (!value.hasTitle ||
            output.shouldEncodeElementDefault(descriptor, 9)) {
            output.encodeBooleanElement(descriptor, 9, value.hasTitle)
        }
        // Fonts are skipped when they match the same names deserialize starts from, so the two
        // places need to stay equal.
        if (value.ratingTitleFont != "Poppins-Bold"  ||
            output.shouldEncodeElementDefault(descriptor, 10)) {
            // orEmpty turns a null font into an empty string on output.
            output.encodeStringElement(descriptor, 10, value.ratingTitleFont.orEmpty())
        }
        if (value.avgFont != "Poppins-Regular"  ||
            output.shouldEncodeElementDefault(descriptor, 11)) {
            output.encodeStringElement(descriptor, 11, value.avgFont.orEmpty())
        }

        // Nullable colors are skipped when null; when they are written, ColorWrapperSerializer
        // emits the int form.
        if (value.backgroundColor != null ||
            output.shouldEncodeElementDefault(descriptor, 12)) {
            output.encodeNullableSerializableElement(descriptor, 12,
                ColorWrapperSerializer, value.backgroundColor)
        }

        if (value.ratingTitleColor != null ||
            output.shouldEncodeElementDefault(descriptor, 13)) {
            output.encodeNullableSerializableElement(descriptor, 13,
                ColorWrapperSerializer, value.ratingTitleColor)
        }
        if (value.sliderColor != null ||
            output.shouldEncodeElementDefault(descriptor, 14)) {
            output.encodeNullableSerializableElement(descriptor, 14,
                ColorWrapperSerializer, value.sliderColor)
        }

        if (value.sliderBackgroundColor != null ||
            output.shouldEncodeElementDefault(descriptor, 15)) {
            output.encodeNullableSerializableElement(descriptor, 15,
                ColorWrapperSerializer, value.sliderBackgroundColor)
        }

        if (value.ratingBorderColor != null ||
            output.shouldEncodeElementDefault(descriptor, 16)) {
            output.encodeNullableSerializableElement(descriptor, 16,
                ColorWrapperSerializer, value.ratingBorderColor)
        }

        // The custom payload uses the stock String serializer, wrapped so that it accepts null.
        if (value.customPayload != null ||
            output.shouldEncodeElementDefault(descriptor, 17)) {
            output.encodeNullableSerializableElement(descriptor, 17,
                String.serializer(), value.customPayload)
        }
        // endStructure closes the object opened by beginStructure, so the output stays balanced.
        output.endStructure(descriptor)
    }

    /**
     * Reads elements into locals and builds the layer once at the end, so missing optional
     * elements simply keep their starting values.
     */
    override fun deserialize(decoder: Decoder): RatingLayer {
        val input = decoder.beginStructure(descriptor)
        // Required elements also get starting placeholders; in the loop path these survive only if
        // the input lacks them, and the mask then shows those bits as clear.
        var title : String = ""
        var theme : String = ""
        var x : Float = 0f
        var y : Float = 0f
        var emojiCode : String = ""
        var average : Int = 0
        var answerCount : Int = 0
        var sdkScale : Float = 0f
        var rotation : Float = 0f
        var hasTitle : Boolean = false
        // These font names are the same defaults that serialize compares against.
        var ratingTitleFont : String = "Poppins-Bold"
        var avgFont : String = "Poppins-Regular"
        var backgroundColor : ColorWrapper? = null
        var ratingTitleColor : ColorWrapper? = null
        var sliderColor : ColorWrapper? = null
        var sliderBackgroundColor : ColorWrapper? = null
        var ratingBorderColor : ColorWrapper? = null
        var customPayload : String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // decodeSequentially is true only for formats that promise all elements in declared order.
        // Otherwise elements may arrive in any order or be absent, and each one is asked for by
        // index.
        if (!input.decodeSequentially()) {
            mainloop@ while (true) {
                // decodeElementIndex returns the next element's descriptor index, or DECODE_DONE
                // when the object ends.
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE ->  break@mainloop
                    // Each branch stores its value and sets bit 1 shl index in seen, so title sets
                    // 1, x sets 4 and customPayload sets 131072.
                    0 -> {
                        title = input.decodeStringElement(descriptor, 0)
                        // For example, input holding title, theme and x leaves seen at 1 or 2 or
                        // 4, which is 7.
                        seen = seen or 1
                    }
                    1 -> {
                        theme = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        x = input.decodeFloatElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        y = input.decodeFloatElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        emojiCode = input.decodeStringElement(descriptor, 4)
                        seen = seen or 16
                    }
                    5 -> {
                        average = input.decodeIntElement(descriptor, 5)
                        seen = seen or 32
                    }
                    6 -> {
                        answerCount = input.decodeIntElement(descriptor, 6)
                        seen = seen or 64
                    }
                    7 -> {
                        sdkScale = input.decodeFloatElement(descriptor, 7)
                        seen = seen or 128
                    }
                    8 -> {
                        rotation = input.decodeFloatElement(descriptor, 8)
                        seen = seen or 256
                    }
                    9 -> {
                        hasTitle = input.decodeBooleanElement(descriptor, 9)
                        seen = seen or 512
                    }
                    10 -> {
                        ratingTitleFont = input.decodeStringElement(descriptor, 10)
                        seen = seen or 1024
                    }
                    11 -> {
                        avgFont = input.decodeStringElement(descriptor, 11)
                        seen = seen or 2048
                    }

                    12 -> {
                        // When the same key appears twice, the bit is already set and the first
                        // value is passed as previousValue for the serializer to reuse or replace;
                        // otherwise decoding starts fresh.
                        backgroundColor = if ((seen and 0x1000) != 0) {
                            input.decodeNullableSerializableElement(descriptor, 12,
                                ColorWrapperSerializer.nullable, backgroundColor)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, 12,
                                ColorWrapperSerializer.nullable)
                        }
                        // 4096 is 0x1000, the bit this branch tests above, so the test and the set
                        // must use the same position.
                        seen = seen or 4096
                    }
                    13 -> {
                        ratingTitleColor = if ((seen and 0x2000) != 0) {
                            input.decodeNullableSerializableElement(descriptor, 13,
                                ColorWrapperSerializer.nullable, ratingTitleColor)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, 13,
                                ColorWrapperSerializer.nullable)
                        }
                        seen = seen or 8192
                    }
                    14 -> {
                        // The slider color gets the same duplicate handling with bit 0x4000, which
                        // is 16384.
                        sliderColor = if ((seen and 0x4000) != 0) {
                            input.decodeNullableSerializableElement(descriptor, 14,
                                ColorWrapperSerializer.nullable, sliderColor)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, 14,
                                ColorWrapperSerializer.nullable)
                        }
                        seen = seen or 16384
                    }
                    15 -> {
                        sliderBackgroundColor = if ((seen and 0x8000) != 0) {
                            input.decodeNullableSerializableElement(descriptor, 15,
                                ColorWrapperSerializer.nullable, sliderBackgroundColor)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, 15,
                                ColorWrapperSerializer.nullable)
                        }
                        seen = seen or 32768
                    }
                    16 -> {
                        ratingBorderColor = if ((seen and 0x10000) != 0) {
                            input.decodeNullableSerializableElement(descriptor, 16,
                                ColorWrapperSerializer.nullable, ratingBorderColor)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, 16,
                                ColorWrapperSerializer.nullable)
                        }
                        seen = seen or 65536
                    }
                    17 -> {
                        // The payload is a nullable string, decoded the same way with bit 0x20000,
                        // which is 131072.
                        customPayload = if ((seen and 0x20000) != 0) {
                            input.decodeNullableSerializableElement(descriptor, 17,
                                String.serializer().nullable, customPayload)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, 17,
                                String.serializer().nullable)
                        }
                        seen = seen or 131072
                    }

                    else -> throw SerializationException("An unknown field for index $i")
                }
            }
        } else {
            // The sequential path reads all 18 elements in descriptor order with no presence
            // tracking, and reads the colors and payload through their nullable serializers.
            title = input.decodeStringElement(descriptor, 0)
            theme = input.decodeStringElement(descriptor, 1)
            x = input.decodeFloatElement(descriptor, 2)
            y = input.decodeFloatElement(descriptor, 3)
            emojiCode = input.decodeStringElement(descriptor, 4)
            average = input.decodeIntElement(descriptor, 5)
            answerCount = input.decodeIntElement(descriptor, 6)
            sdkScale = input.decodeFloatElement(descriptor, 7)
            rotation = input.decodeFloatElement(descriptor, 8)
            hasTitle = input.decodeBooleanElement(descriptor, 9)
            ratingTitleFont = input.decodeStringElement(descriptor, 10)
            avgFont = input.decodeStringElement(descriptor, 11)
            // No previous value is passed here, because each element is read exactly once.
            backgroundColor = input.decodeNullableSerializableElement(descriptor, 12,
                ColorWrapperSerializer.nullable)
            ratingTitleColor = input.decodeNullableSerializableElement(descriptor, 13,
                ColorWrapperSerializer.nullable)
            sliderColor = input.decodeNullableSerializableElement(descriptor, 14,
                ColorWrapperSerializer.nullable)
            sliderBackgroundColor = input.decodeNullableSerializableElement(descriptor, 15,
                ColorWrapperSerializer.nullable)
            ratingBorderColor = input.decodeNullableSerializableElement(descriptor, 16,
                ColorWrapperSerializer.nullable)
            customPayload = input.decodeNullableSerializableElement(descriptor, 17,
                String.serializer().nullable)
            // Int.MAX_VALUE has every low bit set, so all 18 elements count as present.
            seen = Int.MAX_VALUE
        }
        // Called after the loop ends or after the sequential reads, so the decoder can consume the
        // end of the object.
        input.endStructure(descriptor)

        // The argument order after seen must match descriptor indices 0 through 17, since the mask
        // bits are tied to those positions.
        return RatingLayer(
            seen,
            title,
            theme,
            x,
            y,
            emojiCode,
            average,
            answerCount,
            sdkScale,
            rotation,
            hasTitle,
            ratingTitleFont,
            avgFont,
            backgroundColor,
            ratingTitleColor,
            sliderColor,
            sliderBackgroundColor,
            ratingBorderColor,
            customPayload
        )
    }


    /**
     * Retrieve child serializers of RatingLayer
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Gives one serializer per element in index order; the color and payload entries are
        // nullable, matching how those elements are decoded.
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Float.serializer(),
            Float.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Float.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            String.serializer(),
            String.serializer(),
            ColorWrapperSerializer.nullable,
            ColorWrapperSerializer.nullable,
            ColorWrapperSerializer.nullable,
            ColorWrapperSerializer.nullable,
            ColorWrapperSerializer.nullable,
            String.serializer().nullable
        )
    }
}
