package com.fentavio.storyly.data

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.w0.e1
import kotlinx.serialization.w0.f_2
import kotlinx.serialization.w0.j0
import kotlinx.serialization.w0.p0
import kotlinx.serialization.w0.v
import kotlinx.serialization.w0.z0

/**
 * Maps StorylyCountDownLayer to 17 indexed elements; each field's index must agree across the
 * descriptor, serialize, deserialize and childSerializers.
 */
internal object StorylyCountDownLayerSerializer : GeneratedSerializer<StorylyCountDownLayer> {
    override val descriptor: SerialDescriptor = z0(
        "com.fentavio.storyly.data.StorylyCountDownLayer",
        this,
        17
    ).apply {
        // Elements 0–4 are flagged false and serialize always writes them; elements 5–16 are
        // flagged true, and serialize may skip them when they hold their default.
        h("title", false)
        h("theme", false)
        h("x", false)
        h("y", false)
        h("end", false)
        h("n_ts", true)
        h("n_message", true)
        h("sdk_scale", true)
        h("rotation", true)
        h("has_title", true)
        h("cd_text_font", true)
        h("cd_item_text_font", true)
        h("cd_text_color", true)
        h("bg_color", true)
        h("text_color", true)
        h("toast_bg_color", true)
        h("cd_border_color", true)
    }

    /**
     * Each optional element is skipped when it equals the value compared below, unless the encoder
     * asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: StorylyCountDownLayer) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(desc, 0, value.title)
        output.encodeStringElement(desc, 1, value.theme)
        output.encodeFloatElement(desc, 2, value.x)
        output.encodeFloatElement(desc, 3, value.y)
        output.encodeLongElement(desc, 4, value.end)
        // A null nTs still differs from 0L, so null is written explicitly; only 0 is omitted.
        if (value.nTs != 0L || output.shouldEncodeElementDefault(desc, 5)) {
            output.encodeNullableSerializableElement(desc, 5, j0.b, value.nTs)
        }
        if (value.nMessage != null || output.shouldEncodeElementDefault(desc, 6)) {
            output.encodeNullableSerializableElement(desc, 6, e1.b, value.nMessage)
        }
        if (value.sdkScale != 0.0f || output.shouldEncodeElementDefault(desc, 7)) {
            output.encodeFloatElement(desc, 7, value.sdkScale)
        }
        if (value.rotation != 0.0f || output.shouldEncodeElementDefault(desc, 8)) {
            output.encodeFloatElement(desc, 8, value.rotation)
        }
        // Written only when false, so true acts as the default for hasTitle.
        if (!value.hasTitle || output.shouldEncodeElementDefault(desc, 9)) {
            output.encodeBooleanElement(desc, 9, value.hasTitle)
        }
        // Fonts are omitted when they equal these literal names, so a layer using "Poppins-Bold"
        // produces no cd_text_font key.
        if (value.cdTextFont != "Poppins-Bold" || output.shouldEncodeElementDefault(desc, 10)) {
            output.encodeStringElement(desc, 10, value.cdTextFont)
        }
        if (value.cdItemTextFont != "Poppins-Regular" || output.shouldEncodeElementDefault(desc, 11)) {
            output.encodeStringElement(desc, 11, value.cdItemTextFont)
        }
        // Color elements 12–16 are omitted only when null.
        if (value.cdTextColor != null || output.shouldEncodeElementDefault(desc, 12)) {
            output.encodeNullableSerializableElement(desc, 12, ColorWrapper.Companion, value.cdTextColor)
        }
        if (value.bgColor != null || output.shouldEncodeElementDefault(desc, 13)) {
            output.encodeNullableSerializableElement(desc, 13, ColorWrapper.Companion, value.bgColor)
        }
        if (value.textColor != null || output.shouldEncodeElementDefault(desc, 14)) {
            output.encodeNullableSerializableElement(desc, 14, ColorWrapper.Companion, value.textColor)
        }
        if (value.toastBgColor != null || output.shouldEncodeElementDefault(desc, 15)) {
            output.encodeNullableSerializableElement(desc, 15, ColorWrapper.Companion, value.toastBgColor)
        }
        if (value.cdBorderColor != null || output.shouldEncodeElementDefault(desc, 16)) {
            output.encodeNullableSerializableElement(desc, 16, ColorWrapper.Companion, value.cdBorderColor)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): StorylyCountDownLayer {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // These are placeholders for absent elements: title and theme stay null and numbers stay
        // zero unless their key is read. hasTitle starts false here, unlike the true that
        // serialize treats as the default.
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
        // Bit n is set once element n is read; reading title, x and end gives 1 | 4 | 16 = 21.
        var bitMask0: Int
        // Sequential decoding reads every element in index order, so all bits are marked present
        // at once.
        if (input.decodeSequentially()) {
            bitMask0 = Int.MAX_VALUE
            title = input.decodeStringElement(desc, 0)
            theme = input.decodeStringElement(desc, 1)
            x = input.decodeFloatElement(desc, 2)
            y = input.decodeFloatElement(desc, 3)
            end = input.decodeLongElement(desc, 4)
            nTs = input.decodeNullableSerializableElement(desc, 5, j0.b)
            nMessage = input.decodeNullableSerializableElement(desc, 6, e1.b)
            sdkScale = input.decodeFloatElement(desc, 7)
            rotation = input.decodeFloatElement(desc, 8)
            hasTitle = input.decodeBooleanElement(desc, 9)
            cdTextFont = input.decodeStringElement(desc, 10)
            cdItemTextFont = input.decodeStringElement(desc, 11)
            cdTextColor = input.decodeNullableSerializableElement(desc, 12, ColorWrapper.Companion)
            bgColor = input.decodeNullableSerializableElement(desc, 13, ColorWrapper.Companion)
            textColor = input.decodeNullableSerializableElement(desc, 14, ColorWrapper.Companion)
            toastBgColor = input.decodeNullableSerializableElement(desc, 15, ColorWrapper.Companion)
            cdBorderColor = input.decodeNullableSerializableElement(desc, 16, ColorWrapper.Companion)
        } else {
            bitMask0 = 0
            // Nullable elements seen before are updated in place, others decoded fresh
            loop@ while (true) {
                // Keys may arrive in any order and may repeat; a repeated non-nullable key simply
                // overwrites the earlier value.
                val index = input.decodeElementIndex(desc)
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
                        // The mask bit decides whether key 5 was already seen, because a decoded
                        // null is also a valid earlier value.
                        nTs = if ((bitMask0 and 32) != 0) {
                            input.updateNullableSerializableElement(desc, 5, j0.b, nTs)
                        } else {
                            input.decodeNullableSerializableElement(desc, 5, j0.b)
                        }
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        nMessage = if ((bitMask0 and 64) != 0) {
                            input.updateNullableSerializableElement(desc, 6, e1.b, nMessage)
                        } else {
                            input.decodeNullableSerializableElement(desc, 6, e1.b)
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
                        cdTextColor = if ((bitMask0 and 4096) != 0) {
                            input.updateNullableSerializableElement(
                                desc,
                                12,
                                ColorWrapper.Companion,
                                cdTextColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                12,
                                ColorWrapper.Companion
                            )
                        }
                        bitMask0 = bitMask0 or 4096
                    }
                    13 -> {
                        bgColor = if ((bitMask0 and 8192) != 0) {
                            input.updateNullableSerializableElement(
                                desc,
                                13,
                                ColorWrapper.Companion,
                                bgColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                13,
                                ColorWrapper.Companion
                            )
                        }
                        bitMask0 = bitMask0 or 8192
                    }
                    14 -> {
                        textColor = if ((bitMask0 and 16384) != 0) {
                            input.updateNullableSerializableElement(
                                desc,
                                14,
                                ColorWrapper.Companion,
                                textColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                14,
                                ColorWrapper.Companion
                            )
                        }
                        bitMask0 = bitMask0 or 16384
                    }
                    15 -> {
                        toastBgColor = if ((bitMask0 and 32768) != 0) {
                            input.updateNullableSerializableElement(
                                desc,
                                15,
                                ColorWrapper.Companion,
                                toastBgColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                15,
                                ColorWrapper.Companion
                            )
                        }
                        bitMask0 = bitMask0 or 32768
                    }
                    16 -> {
                        cdBorderColor = if ((bitMask0 and 65536) != 0) {
                            input.updateNullableSerializableElement(
                                desc,
                                16,
                                ColorWrapper.Companion,
                                cdBorderColor
                            )
                        } else {
                            input.decodeNullableSerializableElement(
                                desc,
                                16,
                                ColorWrapper.Companion
                            )
                        }
                        bitMask0 = bitMask0 or 65536
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Must follow the loop so the structure is fully consumed before the object is built.
        input.endStructure(desc)
        // The mask goes first so the constructor gets which fields arrived along with their
        // values; an unset bit means the placeholder above was kept.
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
     * Order mirrors the element indices; the entries wrapped in p0.a are exactly the elements
     * written with encodeNullableSerializableElement (5, 6 and 12–16).
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        e1.b,
        e1.b,
        v.b,
        v.b,
        j0.b,
        p0.a(j0.b),
        p0.a(e1.b),
        v.b,
        v.b,
        f_2.b,
        e1.b,
        e1.b,
        p0.a(ColorWrapper.Companion),
        p0.a(ColorWrapper.Companion),
        p0.a(ColorWrapper.Companion),
        p0.a(ColorWrapper.Companion),
        p0.a(ColorWrapper.Companion)
    )
}
