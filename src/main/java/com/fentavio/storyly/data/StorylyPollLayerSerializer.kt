/*
 * Converts StorylyPollLayer to and from kotlinx.serialization formats using a hand-written
 * descriptor of twenty-four elements. Elements 0 to 10, covering vote counts, theme, geometry,
 * texts and option button height, are required; elements 11 to 23, covering scale, rotation, the
 * title flag, two fonts, seven colors and a custom payload, are optional. deserialize fills locals
 * and a seen mask with one bit per index and hands both to the StorylyPollLayer constructor;
 * serialize writes the required elements unconditionally and each optional one only when it
 * differs from its default or the encoder asks for defaults. The descriptor, both decode branches,
 * serialize and childSerializers all address elements by the same index, so any change must be
 * made in each of them.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.nullable

internal object StorylyPollLayerSerializer : GeneratedSerializer<StorylyPollLayer> {
    /**
     * 24 is the element count and matches the addElement calls below; the serial names are the
     * keys input must use, from l_o_vote_count at index 0 to custom_payload at index 23.
     */
    override val descriptor: SerialDescriptor = GeneratedClassDescriptor(
        "com.fentavio.storyly.data.StorylyPollLayer", this, 24
    ).apply {
        // Indices 0 to 10 are added without isOptional, so they are the required elements of the
        // poll.
        addElement("l_o_vote_count")
        addElement("r_o_vote_count")
        addElement("theme")
        addElement("x")
        addElement("y")
        addElement("w")
        addElement("h")
        addElement("l_o_text")
        addElement("r_o_text")
        addElement("p_text")
        addElement("o_h")
        // From scale at index 11 onward every element is added as optional and may be missing from
        // input.
        addElement("scale", isOptional = true)
        addElement(
            "rotation",
            isOptional = true
        )
        addElement(
            "has_title",
            isOptional = true
        )
        addElement("p_text_font", isOptional = true)
        addElement(
            "o_text_font",
            isOptional = true
        )
        // The seven color elements at 16 to 22 are the only ones decoded as ColorWrapper, and each
        // accepts null.
        addElement("p_border_color", isOptional = true)
        addElement("p_middle_color", isOptional = true)
        addElement("p_text_color", isOptional = true)
        addElement("l_o_text_color", isOptional = true)
        addElement("r_o_text_color", isOptional = true)
        addElement("o_percentage_color", isOptional = true)
        addElement("o_button_color", isOptional = true)
        addElement("custom_payload", isOptional = true)
    }

    /**
     * Builds a poll layer either in one ordered pass or index by index, whichever the decoder
     * supports, then passes every local and the seen mask to the constructor.
     */
    override fun deserialize(decoder: Decoder): StorylyPollLayer {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bits 0 to 23 are used, bit n for element n; input holding all eleven required elements
        // and nothing else gives 0x7FF = 2047, and adding custom_payload sets bit 23 for 2047 +
        // 8388608 = 8390655.
        var bitMask1 = 0
        var leftOptionVoteCount: Int = 0
        var rightOptionVoteCount: Int = 0
        // theme and the text locals are nullable only to have a starting value; both decode paths
        // fill them through decodeStringElement, which returns a non-null String.
        var theme: String? = null
        var x: Float = 0f
        var y: Float = 0f
        var width: Float = 0f
        var height: Float = 0f
        var leftOptionText: String? = null
        var rightOptionText: String? = null
        var pollText: String? = null
        var optionsButtonHeight: Float = 0f
        // scale and hasTitle start at 0 and false here, while serialize treats 2 and true as their
        // defaults; an absent element reaches the constructor as 0 or false with its seen bit
        // clear.
        var scale = 0
        var rotation = 0f
        var hasTitle = false
        // Both font locals start null and stay null when their element is absent from input.
        var pollTextFont: String? = null
        var optionsTextFont: String? = null
        var pollBorderColor: ColorWrapper? = null
        var pollMiddleColor: ColorWrapper? = null
        var pollTextColor: ColorWrapper? = null
        var leftOptionTextColor: ColorWrapper? = null
        var rightOptionTextColor: ColorWrapper? = null
        var optionPercentageColor: ColorWrapper? = null
        var optionsButtonColor: ColorWrapper? = null
        var customPayload: String? = null
        // A sequential decoder supplies all twenty-four elements in index order, so each is read
        // directly by its index with no lookup.
        if (composite.decodeSequentially()) {
            leftOptionVoteCount = composite.decodeIntElement(descriptor, 0)
            rightOptionVoteCount = composite.decodeIntElement(descriptor, 1)
            // String elements 2, 7 to 9, 14 and 15 are read as plain strings rather than through a
            // nullable serializer, so a null there is not accepted.
            theme = composite.decodeStringElement(descriptor, 2)
            x = composite.decodeFloatElement(descriptor, 3)
            y = composite.decodeFloatElement(descriptor, 4)
            width = composite.decodeFloatElement(descriptor, 5)
            height = composite.decodeFloatElement(descriptor, 6)
            leftOptionText = composite.decodeStringElement(descriptor, 7)
            rightOptionText = composite.decodeStringElement(descriptor, 8)
            pollText = composite.decodeStringElement(descriptor, 9)
            optionsButtonHeight = composite.decodeFloatElement(descriptor, 10)
            scale = composite.decodeIntElement(descriptor, 11)
            rotation = composite.decodeFloatElement(descriptor, 12)
            hasTitle = composite.decodeBooleanElement(descriptor, 13)
            pollTextFont = composite.decodeStringElement(descriptor, 14)
            optionsTextFont = composite.decodeStringElement(descriptor, 15)
            // Colors at 16 to 22 and the payload at 23 go through nullable serializers, so an
            // explicit null is accepted for them.
            pollBorderColor = composite.decodeNullableSerializableElement(
                descriptor, 16,
                ColorWrapper.Companion.nullable
            )
            pollMiddleColor = composite.decodeNullableSerializableElement(
                descriptor, 17,
                ColorWrapper.Companion.nullable
            )
            pollTextColor = composite.decodeNullableSerializableElement(
                descriptor, 18,
                ColorWrapper.Companion.nullable
            )
            leftOptionTextColor = composite.decodeNullableSerializableElement(
                descriptor, 19,
                ColorWrapper.Companion.nullable
            )
            rightOptionTextColor = composite.decodeNullableSerializableElement(
                descriptor, 20,
                ColorWrapper.Companion.nullable
            )
            optionPercentageColor = composite.decodeNullableSerializableElement(
                descriptor, 21,
                ColorWrapper.Companion.nullable
            )
            optionsButtonColor = composite.decodeNullableSerializableElement(
                descriptor, 22,
                ColorWrapper.Companion.nullable
            )
            customPayload = composite.decodeNullableSerializableElement(
                descriptor, 23,
                String.serializer().nullable
            )
            // Every element was read, so all bits from 0 to 30 are set, which covers the 24 in
            // use.
            bitMask1 = Int.MAX_VALUE
        } else {
            // Otherwise the decoder reports one index at a time in whatever order the input has,
            // skipping absent elements, until it returns DECODE_DONE.
            loop@ while (true) {
                // Any index above 23 reaches the else branch and throws SerializationException
                // carrying that index.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // Each primitive or string branch overwrites its local and ORs in 1 shl index,
                    // so a repeated element keeps the last value read.
                    0 -> {
                        leftOptionVoteCount = composite.decodeIntElement(descriptor, 0)
                        bitMask1 = bitMask1 or 1
                    }
                    1 -> {
                        rightOptionVoteCount = composite.decodeIntElement(descriptor, 1)
                        bitMask1 = bitMask1 or 2
                    }
                    2 -> {
                        theme = composite.decodeStringElement(descriptor, 2)
                        bitMask1 = bitMask1 or 4
                    }
                    3 -> {
                        x = composite.decodeFloatElement(descriptor, 3)
                        bitMask1 = bitMask1 or 8
                    }
                    4 -> {
                        y = composite.decodeFloatElement(descriptor, 4)
                        bitMask1 = bitMask1 or 16
                    }
                    5 -> {
                        width = composite.decodeFloatElement(descriptor, 5)
                        bitMask1 = bitMask1 or 32
                    }
                    6 -> {
                        height = composite.decodeFloatElement(descriptor, 6)
                        bitMask1 = bitMask1 or 64
                    }
                    7 -> {
                        leftOptionText = composite.decodeStringElement(descriptor, 7)
                        bitMask1 = bitMask1 or 128
                    }
                    8 -> {
                        rightOptionText = composite.decodeStringElement(descriptor, 8)
                        bitMask1 = bitMask1 or 256
                    }
                    9 -> {
                        pollText = composite.decodeStringElement(descriptor, 9)
                        bitMask1 = bitMask1 or 512
                    }
                    10 -> {
                        optionsButtonHeight = composite.decodeFloatElement(descriptor, 10)
                        bitMask1 = bitMask1 or 1024
                    }
                    11 -> {
                        // An absent scale keeps 0 from above with bit 2048 clear.
                        scale = composite.decodeIntElement(descriptor, 11)
                        bitMask1 = bitMask1 or 2048
                    }
                    12 -> {
                        rotation = composite.decodeFloatElement(descriptor, 12)
                        bitMask1 = bitMask1 or 4096
                    }
                    13 -> {
                        hasTitle = composite.decodeBooleanElement(descriptor, 13)
                        bitMask1 = bitMask1 or 8192
                    }
                    14 -> {
                        pollTextFont = composite.decodeStringElement(descriptor, 14)
                        bitMask1 = bitMask1 or 16384
                    }
                    15 -> {
                        optionsTextFont = composite.decodeStringElement(descriptor, 15)
                        bitMask1 = bitMask1 or 32768
                    }
                    16 -> {
                        // Nullable elements pass the earlier value as previousValue when their bit
                        // is already set, so a format able to merge can build on the first read;
                        // 0x10000 is bit 16, matching index 16.
                        pollBorderColor =
                            if (bitMask1 and 0x10000 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 16,
                                ColorWrapper.Companion.nullable, pollBorderColor
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 16,
                                ColorWrapper.Companion.nullable
                            )
                        bitMask1 = bitMask1 or 65536
                    }
                    17 -> {
                        pollMiddleColor =
                            if (bitMask1 and 0x20000 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 17,
                                ColorWrapper.Companion.nullable, pollMiddleColor
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 17,
                                ColorWrapper.Companion.nullable
                            )
                        bitMask1 = bitMask1 or 131072
                    }
                    18 -> {
                        pollTextColor =
                            if (bitMask1 and 0x40000 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 18,
                                ColorWrapper.Companion.nullable, pollTextColor
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 18,
                                ColorWrapper.Companion.nullable
                            )
                        bitMask1 = bitMask1 or 262144
                    }
                    19 -> {
                        leftOptionTextColor =
                            if (bitMask1 and 0x80000 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 19,
                                ColorWrapper.Companion.nullable, leftOptionTextColor
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 19,
                                ColorWrapper.Companion.nullable
                            )
                        bitMask1 = bitMask1 or 524288
                    }
                    20 -> {
                        rightOptionTextColor =
                            if (bitMask1 and 0x100000 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 20,
                                ColorWrapper.Companion.nullable, rightOptionTextColor
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 20,
                                ColorWrapper.Companion.nullable
                            )
                        bitMask1 = bitMask1 or 1048576
                    }
                    21 -> {
                        optionPercentageColor =
                            if (bitMask1 and 0x200000 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 21,
                                ColorWrapper.Companion.nullable, optionPercentageColor
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 21,
                                ColorWrapper.Companion.nullable
                            )
                        bitMask1 = bitMask1 or 2097152
                    }
                    22 -> {
                        optionsButtonColor =
                            if (bitMask1 and 0x400000 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 22,
                                ColorWrapper.Companion.nullable, optionsButtonColor
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 22,
                                ColorWrapper.Companion.nullable
                            )
                        bitMask1 = bitMask1 or 4194304
                    }
                    23 -> {
                        // custom_payload uses the same rule with 0x800000, which is bit 23 and the
                        // highest bit this branch sets.
                        customPayload = if (bitMask1 and 0x800000 != 0) composite.decodeNullableSerializableElement(
                            descriptor, 23,
                            String.serializer().nullable, customPayload
                        ) else composite.decodeNullableSerializableElement(
                            descriptor, 23,
                            String.serializer().nullable
                        )
                        bitMask1 = bitMask1 or 8388608
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // The structure is closed before construction, after the loop has seen DECODE_DONE or the
        // sequential pass has read index 23.
        composite.endStructure(descriptor)
        // Locals map one to one onto constructor parameters, with width and height going to w and
        // h and the mask passed as seen1.
        return StorylyPollLayer(
            seen1 = bitMask1,
            leftOptionVoteCount = leftOptionVoteCount,
            rightOptionVoteCount = rightOptionVoteCount,
            theme = theme,
            x = x,
            y = y,
            w = width,
            h = height,
            leftOptionText = leftOptionText,
            rightOptionText = rightOptionText,
            pollText = pollText,
            optionsButtonHeight = optionsButtonHeight,
            scale = scale,
            rotation = rotation,
            hasTitle = hasTitle,
            pollTextFont = pollTextFont,
            optionsTextFont = optionsTextFont,
            pollBorderColor = pollBorderColor,
            pollMiddleColor = pollMiddleColor,
            pollTextColor = pollTextColor,
            leftOptionTextColor = leftOptionTextColor,
            rightOptionTextColor = rightOptionTextColor,
            optionPercentageColor = optionPercentageColor,
            optionsButtonColor = optionsButtonColor,
            customPayload = customPayload
        )
    }

    /**
     * Writes in index order: required elements 0 to 10 always, and each optional one when it
     * differs from the default tested below or when shouldEncodeElementDefault returns true for
     * its index.
     */
    @Suppress("DuplicatedCode")
    override fun serialize(encoder: Encoder, value: StorylyPollLayer) {
        val composite = encoder.beginStructure(descriptor)
        // Vote counts, theme, geometry, option texts and button height have no default check, so a
        // vote count of 0 is still written.
        composite.encodeIntElement(descriptor, 0, value.leftOptionVoteCount)
        composite.encodeIntElement(descriptor, 1, value.rightOptionVoteCount)
        composite.encodeStringElement(descriptor, 2, value.theme)
        composite.encodeFloatElement(descriptor, 3, value.x)
        composite.encodeFloatElement(descriptor, 4, value.y)
        composite.encodeFloatElement(descriptor, 5, value.w)
        composite.encodeFloatElement(descriptor, 6, value.h)
        composite.encodeStringElement(descriptor, 7, value.leftOptionText)
        composite.encodeStringElement(descriptor, 8, value.rightOptionText)
        composite.encodeStringElement(descriptor, 9, value.pollText)
        composite.encodeFloatElement(descriptor, 10, value.optionsButtonHeight)
        // scale is written unless it equals 2; for example scale 1 is written and scale 2 is
        // skipped.
        if (2 != value.scale ||
            composite.shouldEncodeElementDefault(
                descriptor,
                11
            )
        ) composite.encodeIntElement(descriptor, 11, value.scale)
        // rotation is skipped only at exactly 0f, so any other angle such as 15f is written.
        if (0f != value.rotation ||
            composite.shouldEncodeElementDefault(
                descriptor,
                12
            )
        ) composite.encodeFloatElement(descriptor, 12, value.rotation)
        // hasTitle is written only when false, since true is treated as its default.
        if (true != value.hasTitle ||
            composite.shouldEncodeElementDefault(
                descriptor,
                13
            )
        ) composite.encodeBooleanElement(descriptor, 13, value.hasTitle)
        // A font equal to the fixed default name is skipped; a null font differs from it, so
        // orEmpty writes an empty string, and decoding that back gives an empty string, not null.
        if ("Poppins-Bold" != value.pollTextFont ||
            composite.shouldEncodeElementDefault(
                descriptor,
                14
            )
        ) composite.encodeStringElement(
            descriptor,
            14,
            value.pollTextFont.orEmpty()
        )
        // options_text_font follows the same rule with its own default name, including the empty
        // string written for null.
        if ("Poppins-Regular" != value.optionsTextFont ||
            composite.shouldEncodeElementDefault(
                descriptor,
                15
            )
        ) composite.encodeStringElement(
            descriptor,
            15,
            value.optionsTextFont.orEmpty()
        )
        // Colors at 16 to 22 are skipped when null; a set color is written through
        // encodeNullableSerializableElement with the non-null ColorWrapper serializer.
        if (null != value.pollBorderColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                16
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            16,
            ColorWrapper.Companion,
            value.pollBorderColor
        )
        if (null != value.pollMiddleColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                17
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            17,
            ColorWrapper.Companion,
            value.pollMiddleColor
        )
        if (null != value.pollTextColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                18
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            18,
            ColorWrapper.Companion,
            value.pollTextColor
        )
        if (null != value.leftOptionTextColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                19
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            19,
            ColorWrapper.Companion,
            value.leftOptionTextColor
        )
        if (null != value.rightOptionTextColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                20
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            20,
            ColorWrapper.Companion,
            value.rightOptionTextColor
        )
        if (null != value.optionPercentageColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                21
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            21,
            ColorWrapper.Companion,
            value.optionPercentageColor
        )
        if (null != value.optionsButtonColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                22
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            22,
            ColorWrapper.Companion,
            value.optionsButtonColor
        )
        // custom_payload is skipped when null, like the colors, and otherwise written as a plain
        // string.
        if (null != value.customPayload ||
            composite.shouldEncodeElementDefault(
                descriptor,
                23
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            23,
            String.serializer(),
            value.customPayload
        )
        // Closes the structure after index 23 so the encoder can finish the object.
        composite.endStructure(descriptor)
    }

    /**
     * Order must match the descriptor indices. Only 16–23 are wrapped to accept null. Elements 2,
     * 7–9, 14 and 15 use the non-null String.serializer().
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Int.serializer(),
        String.serializer(),
        Float.serializer(),
        Float.serializer(),
        Float.serializer(),
        Float.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Float.serializer(),
        Int.serializer(),
        Float.serializer(),
        Boolean.serializer(),
        String.serializer(),
        String.serializer(),
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        String.serializer().nullable
    )
}
