/*
 * Converts StorylyCountDownLayer to and from kotlinx.serialization formats by hand, one element at
 * a time. A 17-element descriptor fixes the indices that serialize, deserialize and
 * childSerializers all rely on. Serializing always writes the five required elements, and writes
 * each optional element only when it differs from a fixed default or the format asks for defaults.
 * Deserializing either reads every element in index order or loops over the indices the input
 * supplies, recording each one in a bit mask. The mask is then passed to the StorylyCountDownLayer
 * constructor together with the decoded values.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal object StorylyCountDownLayerSerializer : GeneratedSerializer<StorylyCountDownLayer> {
    /**
     * The third argument is the element count and must equal the number of addElement calls, and
     * the order of those calls sets each element's index.
     */
    override val descriptor: SerialDescriptor = GeneratedClassDescriptor(
        "com.fentavio.storyly.data.StorylyCountDownLayer",
        this,
        17
    ).apply {
        // The second argument marks an element as optional, so indices 0–4 are required and are
        // always written.
        addElement("title", false)
        addElement("theme", false)
        addElement("x", false)
        addElement("y", false)
        addElement("end", false)
        // These names are the serialized keys and differ from the property names, e.g. n_ts holds
        // notificationEnd and n_message holds notificationMessage.
        addElement("n_ts", true)
        addElement("n_message", true)
        addElement("sdk_scale", true)
        addElement("rotation", true)
        addElement("has_title", true)
        addElement("cd_text_font", true)
        addElement("cd_item_text_font", true)
        addElement("cd_text_color", true)
        addElement("bg_color", true)
        addElement("text_color", true)
        addElement("toast_bg_color", true)
        addElement("cd_border_color", true)
    }

    /**
     * Elements are written in index order. An optional element whose value equals the default
     * tested in its condition is left out unless shouldEncodeElementDefault returns true for that
     * index.
     */
    override fun serialize(encoder: Encoder, value: StorylyCountDownLayer) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(desc, 0, value.title)
        output.encodeStringElement(desc, 1, value.theme)
        output.encodeFloatElement(desc, 2, value.x)
        output.encodeFloatElement(desc, 3, value.y)
        output.encodeLongElement(desc, 4, value.end)
        // For example, when the format skips defaults, a notificationEnd of 0 is left out, while
        // 60 is written under n_ts.
        if (value.notificationEnd != 0L || output.shouldEncodeElementDefault(desc, 5)) {
            output.encodeNullableSerializableElement(desc, 5, Long.serializer(), value.notificationEnd)
        }
        if (value.notificationMessage != null || output.shouldEncodeElementDefault(desc, 6)) {
            output.encodeNullableSerializableElement(desc, 6, String.serializer(), value.notificationMessage)
        }
        if (value.sdkScale != 0.0f || output.shouldEncodeElementDefault(desc, 7)) {
            output.encodeFloatElement(desc, 7, value.sdkScale)
        }
        if (value.rotation != 0.0f || output.shouldEncodeElementDefault(desc, 8)) {
            output.encodeFloatElement(desc, 8, value.rotation)
        }
        // The default tested here is true, so when defaults are skipped only a hasTitle of false
        // is written.
        if (!value.hasTitle || output.shouldEncodeElementDefault(desc, 9)) {
            output.encodeBooleanElement(desc, 9, value.hasTitle)
        }
        // A font equal to this literal is left out when defaults are skipped, and any other font
        // name is written.
        if (value.countDownTitleFont != "Poppins-Bold" || output.shouldEncodeElementDefault(desc, 10)) {
            output.encodeStringElement(desc, 10, value.countDownTitleFont)
        }
        if (value.countDownItemTextFont != "Poppins-Regular" || output.shouldEncodeElementDefault(desc, 11)) {
            output.encodeStringElement(desc, 11, value.countDownItemTextFont)
        }
        // Colors are written with the ColorWrapper companion serializer, and their default is
        // null, so a null color is written only when defaults are encoded.
        if (value.countDownTextFontColor != null || output.shouldEncodeElementDefault(desc, 12)) {
            output.encodeNullableSerializableElement(desc, 12, ColorWrapper.Companion, value.countDownTextFontColor)
        }
        if (value.backgroundColor != null || output.shouldEncodeElementDefault(desc, 13)) {
            output.encodeNullableSerializableElement(desc, 13, ColorWrapper.Companion, value.backgroundColor)
        }
        if (value.textColor != null || output.shouldEncodeElementDefault(desc, 14)) {
            output.encodeNullableSerializableElement(desc, 14, ColorWrapper.Companion, value.textColor)
        }
        if (value.toastBackgroundColor != null || output.shouldEncodeElementDefault(desc, 15)) {
            output.encodeNullableSerializableElement(desc, 15, ColorWrapper.Companion, value.toastBackgroundColor)
        }
        if (value.countDownBorderColor != null || output.shouldEncodeElementDefault(desc, 16)) {
            output.encodeNullableSerializableElement(desc, 16, ColorWrapper.Companion, value.countDownBorderColor)
        }
        // endStructure closes the object that beginStructure opened and must come after the last
        // element.
        output.endStructure(desc)
    }

    /**
     * On both paths every local ends up holding either a decoded value or its starting value, and
     * bitMask0 records which elements were actually read.
     */
    override fun deserialize(decoder: Decoder): StorylyCountDownLayer {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // These starting values are only placeholders: a zero, false or null here has no meaning
        // unless the matching bit of bitMask0 is set.
        var title: String? = null
        var theme: String? = null
        var x = 0.0f
        var y = 0.0f
        var end = 0L
        var nTs: Long? = null
        var nMessage: String? = null
        var sdkScale = 0.0f
        var rotation = 0.0f
        var hasTitle = false
        var cdTextFont: String? = null
        var cdItemTextFont: String? = null
        var cdTextColor: ColorWrapper? = null
        var bgColor: ColorWrapper? = null
        var textColor: ColorWrapper? = null
        var toastBgColor: ColorWrapper? = null
        var cdBorderColor: ColorWrapper? = null
        var bitMask0: Int
        // decodeSequentially returns true only when the decoder promises every element in index
        // order, so all 17 elements are read straight through with no index loop.
        if (input.decodeSequentially()) {
            // Int.MAX_VALUE has bits 0–30 set, which covers the element bits 1 through 65536, so
            // every element counts as present.
            bitMask0 = Int.MAX_VALUE
            title = input.decodeStringElement(desc, 0)
            theme = input.decodeStringElement(desc, 1)
            x = input.decodeFloatElement(desc, 2)
            y = input.decodeFloatElement(desc, 3)
            end = input.decodeLongElement(desc, 4)
            // In this mode no element repeats, so nullable elements are decoded without a previous
            // value.
            nTs = input.decodeNullableSerializableElement(desc, 5, Long.serializer().nullable)
            nMessage = input.decodeNullableSerializableElement(desc, 6, String.serializer().nullable)
            sdkScale = input.decodeFloatElement(desc, 7)
            rotation = input.decodeFloatElement(desc, 8)
            hasTitle = input.decodeBooleanElement(desc, 9)
            cdTextFont = input.decodeStringElement(desc, 10)
            cdItemTextFont = input.decodeStringElement(desc, 11)
            cdTextColor = input.decodeNullableSerializableElement(desc, 12, ColorWrapper.Companion.nullable)
            bgColor = input.decodeNullableSerializableElement(desc, 13, ColorWrapper.Companion.nullable)
            textColor = input.decodeNullableSerializableElement(desc, 14, ColorWrapper.Companion.nullable)
            toastBgColor = input.decodeNullableSerializableElement(desc, 15, ColorWrapper.Companion.nullable)
            cdBorderColor = input.decodeNullableSerializableElement(desc, 16, ColorWrapper.Companion.nullable)
        } else {
            // The mask starts empty and gains the bit 1 shl index for each element read, e.g.
            // element 4 sets 16.
            bitMask0 = 0
            // Nullable elements seen before are updated in place, others decoded fresh
            loop@ while (true) {
                // decodeElementIndex returns the index of the next element in whatever order the
                // input holds it, or -1 once no elements remain.
                val index = input.decodeElementIndex(desc)
                // Indices 0–16 follow the descriptor order, and any other index throws
                // SerializationException.
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        title = input.decodeStringElement(desc, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        theme = input.decodeStringElement(desc, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        x = input.decodeFloatElement(desc, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        y = input.decodeFloatElement(desc, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        end = input.decodeLongElement(desc, 4)
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        // Bit 32 belongs to element 5. It is clear the first time n_ts appears, so
                        // the value is decoded fresh, and set on any repeat, so the earlier nTs is
                        // passed in as the previous value.
                        nTs = if ((bitMask0 and 32) != 0) {
                            input.decodeNullableSerializableElement(desc, 5, Long.serializer().nullable, nTs)
                        } else {
                            input.decodeNullableSerializableElement(desc, 5, Long.serializer().nullable)
                        }
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        nMessage = if ((bitMask0 and 64) != 0) {
                            input.decodeNullableSerializableElement(desc, 6, String.serializer().nullable, nMessage)
                        } else {
                            input.decodeNullableSerializableElement(desc, 6, String.serializer().nullable)
                        }
                        bitMask0 = bitMask0 or 64
                    }
                    7 -> {
                        sdkScale = input.decodeFloatElement(desc, 7)
                        bitMask0 = bitMask0 or 128
                    }
                    8 -> {
                        rotation = input.decodeFloatElement(desc, 8)
                        bitMask0 = bitMask0 or 256
                    }
                    9 -> {
                        hasTitle = input.decodeBooleanElement(desc, 9)
                        bitMask0 = bitMask0 or 512
                    }
                    10 -> {
                        cdTextFont = input.decodeStringElement(desc, 10)
                        bitMask0 = bitMask0 or 1024
                    }
                    11 -> {
                        cdItemTextFont = input.decodeStringElement(desc, 11)
                        bitMask0 = bitMask0 or 2048
                    }
                    12 -> {
                        // The color elements 12–16 follow the same scheme with bits 4096 to 65536,
                        // and the earlier ColorWrapper is passed in only when the key has already
                        // appeared.
                        cdTextColor = if ((bitMask0 and 4096) != 0) {
                            input.decodeNullableSerializableElement(
                                desc,
                                12,
                                ColorWrapper.Companion.nullable,
                                cdTextColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                12,
                                ColorWrapper.Companion.nullable
                            )
                        }
                        bitMask0 = bitMask0 or 4096
                    }
                    13 -> {
                        bgColor = if ((bitMask0 and 8192) != 0) {
                            input.decodeNullableSerializableElement(
                                desc,
                                13,
                                ColorWrapper.Companion.nullable,
                                bgColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                13,
                                ColorWrapper.Companion.nullable
                            )
                        }
                        bitMask0 = bitMask0 or 8192
                    }
                    14 -> {
                        textColor = if ((bitMask0 and 16384) != 0) {
                            input.decodeNullableSerializableElement(
                                desc,
                                14,
                                ColorWrapper.Companion.nullable,
                                textColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                14,
                                ColorWrapper.Companion.nullable
                            )
                        }
                        bitMask0 = bitMask0 or 16384
                    }
                    15 -> {
                        toastBgColor = if ((bitMask0 and 32768) != 0) {
                            input.decodeNullableSerializableElement(
                                desc,
                                15,
                                ColorWrapper.Companion.nullable,
                                toastBgColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                15,
                                ColorWrapper.Companion.nullable
                            )
                        }
                        bitMask0 = bitMask0 or 32768
                    }
                    16 -> {
                        cdBorderColor = if ((bitMask0 and 65536) != 0) {
                            input.decodeNullableSerializableElement(
                                desc,
                                16,
                                ColorWrapper.Companion.nullable,
                                cdBorderColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                16,
                                ColorWrapper.Companion.nullable
                            )
                        }
                        bitMask0 = bitMask0 or 65536
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // Both paths reach endStructure after the last element, which lets the decoder finish the
        // object.
        input.endStructure(desc)
        // bitMask0 is passed first. For example, input holding only title, theme, x, y and end
        // gives 1+2+4+8+16 = 31, leaving the bits for elements 5–16 clear.
        return StorylyCountDownLayer(
            bitMask0,
            title,
            theme,
            x,
            y,
            end,
            nTs,
            nMessage,
            sdkScale,
            rotation,
            hasTitle,
            cdTextFont,
            cdItemTextFont,
            cdTextColor,
            bgColor,
            textColor,
            toastBgColor,
            cdBorderColor
        )
    }

    /**
     * Order mirrors the element indices; the entries wrapped in .nullable are exactly the elements
     * written with encodeNullableSerializableElement (5, 6 and 12–16).
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        String.serializer(),
        Float.serializer(),
        Float.serializer(),
        Long.serializer(),
        Long.serializer().nullable,
        String.serializer().nullable,
        Float.serializer(),
        Float.serializer(),
        Boolean.serializer(),
        String.serializer(),
        String.serializer(),
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable,
        ColorWrapper.Companion.nullable
    )
}
