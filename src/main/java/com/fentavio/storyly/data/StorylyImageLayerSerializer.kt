/*
 * Converts StorylyImageLayer to and from kotlinx.serialization formats with a hand-written
 * descriptor of twelve elements. The descriptor fixes each element's name and index, and
 * deserialize, serialize and childSerializers all address elements by those same indices, so an
 * element that is added or moved must change in all four places together. deserialize collects
 * values into locals plus a seen mask and passes both to the StorylyImageLayer constructor.
 * serialize always writes the four geometry elements and writes each optional one only when it
 * differs from its default or the encoder asks for defaults.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.nullable

/**
 * Writes StorylyImageLayer under the StorylyImageLayer serial name with 12 elements. Bit n of the seen
 * mask stands for element n.
 */
internal object StorylyImageLayerSerializer : GeneratedSerializer<StorylyImageLayer> {
    /**
     * Element indices follow the addElement order below, so x is 0 and imageSource is 11; the
     * count of 12 matches the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = GeneratedClassDescriptor(
        "com.fentavio.storyly.data.StorylyImageLayer", this, 12
    ).apply {
        // x, y, w and h are added without isOptional, so they are the required elements; every
        // later one is added as optional and may be absent from input.
        addElement("x")
        addElement("y")
        addElement("w")
        addElement("h")
        addElement("content_mode", isOptional = true)
        addElement(
            "image_url", isOptional = true
        )
        addElement(
            "image_path",
            isOptional = true
        )
        addElement("bg_color", isOptional = true)
        addElement("gradient_colors", isOptional = true)
        addElement("rotation", true)
        addElement("border_radius", true)
        // imageSource is the only serial name here in camel case, so input must spell that key
        // exactly this way.
        addElement("imageSource", true)
    }

    /**
     * Reads the layer either in one fixed pass or index by index, depending on what the decoder
     * supports, and builds it from whichever elements arrived.
     */
    override fun deserialize(decoder: Decoder): StorylyImageLayer {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read; for example, input holding only x, y and
        // image_url leaves 1 | 2 | 32 = 35.
        var bitMask1 = 0
        // Each local starts at zero, 0f or null, and that starting value is what the constructor
        // receives for any element the input leaves out.
        var x: Float = 0f
        var y: Float = 0f
        var w: Float = 0f
        var h: Float = 0f
        var contentMode = 0
        var imageUrl: String? = null
        var imagePath: String? = null
        var bgColor: ColorWrapper? = null
        var gradientColors: List<ColorWrapper>? = null
        var rotation = 0f
        var borderRadius = 0
        var imageSource: FillType? = null
        // A sequential decoder delivers every element in index order, so all twelve are read
        // directly without asking for indices.
        if (composite.decodeSequentially()) {
            x = composite.decodeFloatElement(descriptor, 0)
            y = composite.decodeFloatElement(descriptor, 1)
            w = composite.decodeFloatElement(descriptor, 2)
            h = composite.decodeFloatElement(descriptor, 3)
            contentMode = composite.decodeIntElement(descriptor, 4)
            imageUrl = composite.decodeNullableSerializableElement(
                descriptor, 5,
                String.serializer().nullable
            )
            imagePath = composite.decodeNullableSerializableElement(
                descriptor, 6,
                String.serializer().nullable
            )
            bgColor = composite.decodeNullableSerializableElement(
                descriptor, 7,
                ColorWrapper.Companion.nullable
            )
            gradientColors = composite.decodeNullableSerializableElement(
                descriptor, 8, ListSerializer(
                    ColorWrapper.Companion
                ).nullable
            )
            rotation = composite.decodeFloatElement(descriptor, 9)
            borderRadius = composite.decodeIntElement(descriptor, 10)
            // imageSource goes through the non-null FillType serializer, unlike the nullable
            // elements 5 to 8 above it.
            imageSource = composite.decodeSerializableElement(
                descriptor, 11,
                FillType.serializer()
            )
            // Marks every element as seen: Int.MAX_VALUE has bits 0 through 30 set, which covers
            // all twelve bits in use.
            bitMask1 = Int.MAX_VALUE
        } else {
            // Otherwise the decoder names the index of each next element, in whatever order the
            // input holds them, skipping any that are absent.
            loop@ while (true) {
                // An index outside 0 to 11 falls to the else branch and throws
                // SerializationException naming that index.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    // DECODE_DONE ends the loop once the decoder has no more elements in this
                    // structure.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // Primitive branches overwrite their local and OR in 1 shl index, so a
                    // repeated element keeps the last value read.
                    0 -> {
                        x = composite.decodeFloatElement(descriptor, 0)
                        bitMask1 = bitMask1 or 1
                    }
                    1 -> {
                        y = composite.decodeFloatElement(descriptor, 1)
                        bitMask1 = bitMask1 or 2
                    }
                    2 -> {
                        w = composite.decodeFloatElement(descriptor, 2)
                        bitMask1 = bitMask1 or 4
                    }
                    3 -> {
                        h = composite.decodeFloatElement(descriptor, 3)
                        bitMask1 = bitMask1 or 8
                    }
                    4 -> {
                        contentMode = composite.decodeIntElement(descriptor, 4)
                        bitMask1 = bitMask1 or 16
                    }
                    5 -> {
                        // If image_url was already seen (bit 0x20), the earlier value is passed as
                        // previousValue so a format that merges can update it instead of starting
                        // fresh.
                        imageUrl = if (bitMask1 and 0x20 != 0) composite.decodeNullableSerializableElement(
                            descriptor, 5,
                            String.serializer().nullable, imageUrl
                        ) else composite.decodeNullableSerializableElement(
                            descriptor, 5,
                            String.serializer().nullable
                        )
                        bitMask1 = bitMask1 or 32
                    }
                    6 -> {
                        imagePath = if (bitMask1 and 0x40 != 0) composite.decodeNullableSerializableElement(
                            descriptor, 6,
                            String.serializer().nullable, imagePath
                        ) else composite.decodeNullableSerializableElement(
                            descriptor, 6,
                            String.serializer().nullable
                        )
                        bitMask1 = bitMask1 or 64
                    }
                    7 -> {
                        bgColor = if (bitMask1 and 0x80 != 0) composite.decodeNullableSerializableElement(
                            descriptor, 7,
                            ColorWrapper.Companion.nullable, bgColor
                        ) else composite.decodeNullableSerializableElement(
                            descriptor, 7,
                            ColorWrapper.Companion.nullable
                        )
                        bitMask1 = bitMask1 or 128
                    }
                    8 -> {
                        // gradient_colors follows the same previousValue rule with bit 0x100,
                        // which lets a merging format build on a list read earlier.
                        gradientColors =
                            if (bitMask1 and 0x100 != 0) composite.decodeNullableSerializableElement(
                                descriptor, 8, ListSerializer(
                                    ColorWrapper.Companion
                                ).nullable, gradientColors
                            ) else composite.decodeNullableSerializableElement(
                                descriptor, 8, ListSerializer(
                                    ColorWrapper.Companion
                                ).nullable
                            )
                        bitMask1 = bitMask1 or 256
                    }
                    9 -> {
                        rotation = composite.decodeFloatElement(descriptor, 9)
                        bitMask1 = bitMask1 or 512
                    }
                    10 -> {
                        borderRadius = composite.decodeIntElement(descriptor, 10)
                        bitMask1 = bitMask1 or 1024
                    }
                    11 -> {
                        // The !! runs only when bit 0x800 is set, that is after an earlier read at
                        // index 11 has already stored a non-null FillType.
                        imageSource =
                            if (bitMask1 and 0x800 != 0) composite.decodeSerializableElement(
                                descriptor, 11,
                                FillType.serializer(), imageSource!!
                            ) else composite.decodeSerializableElement(
                                descriptor, 11,
                                FillType.serializer()
                            )
                        bitMask1 = bitMask1 or 2048
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // Closes the structure once every element is consumed; the layer is built only if this
        // returns normally.
        composite.endStructure(descriptor)
        // The mask goes in as seen1 beside the values, so the constructor receives both which
        // elements arrived and what they held; imageSource is still null here when element 11 was
        // absent.
        return StorylyImageLayer(
            seen1 = bitMask1,
            x = x,
            y = y,
            w = w,
            h = h,
            contentMode = contentMode,
            imageUrl = imageUrl,
            imagePath = imagePath,
            backgroundColor = bgColor,
            gradientColors = gradientColors,
            rotation = rotation,
            borderRadius = borderRadius,
            imageSource = imageSource
        )
    }

    /**
     * Writes elements in index order; each optional one is written when its value differs from its
     * default or when shouldEncodeElementDefault returns true for its index, as with a Json
     * instance set to encode defaults.
     */
    @Suppress("DuplicatedCode")
    override fun serialize(encoder: Encoder, value: StorylyImageLayer) {
        val composite = encoder.beginStructure(descriptor)
        // Geometry elements 0 to 3 are written every time, with no default check.
        composite.encodeFloatElement(descriptor, 0, value.x)
        composite.encodeFloatElement(descriptor, 1, value.y)
        composite.encodeFloatElement(descriptor, 2, value.w)
        composite.encodeFloatElement(descriptor, 3, value.h)
        // contentMode is skipped at 0 and written for any other value, for example 3.
        if (0 != value.contentMode ||
            composite.shouldEncodeElementDefault(
                descriptor,
                4
            )
        ) composite.encodeIntElement(descriptor, 4, value.contentMode)
        // Nullable elements 5 to 8 are skipped when null; when written,
        // encodeNullableSerializableElement takes the non-null serializer and writes a null value
        // itself.
        if (null != value.imageUrl ||
            composite.shouldEncodeElementDefault(
                descriptor,
                5
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            5,
            String.serializer(),
            value.imageUrl
        )
        if (null != value.imagePath ||
            composite.shouldEncodeElementDefault(
                descriptor,
                6
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            6,
            String.serializer(),
            value.imagePath
        )
        if (null != value.backgroundColor ||
            composite.shouldEncodeElementDefault(
                descriptor,
                7
            )
        ) composite.encodeNullableSerializableElement(
            descriptor,
            7,
            ColorWrapper.Companion,
            value.backgroundColor
        )
        if (null != value.gradientColors ||
            composite.shouldEncodeElementDefault(
                descriptor,
                8
            )
        ) composite.encodeNullableSerializableElement(
            descriptor, 8, ListSerializer(
                ColorWrapper.Companion
            ), value.gradientColors
        )
        // rotation is skipped only at exactly 0f, and border_radius below only at 0.
        if (0.0f != value.rotation ||
            composite.shouldEncodeElementDefault(
                descriptor,
                9
            )
        ) composite.encodeFloatElement(descriptor, 9, value.rotation)
        if (0 != value.borderRadius ||
            composite.shouldEncodeElementDefault(
                descriptor,
                10
            )
        ) composite.encodeIntElement(descriptor, 10, value.borderRadius)
        // The default source is derived from whichever image field is set
        if ((if (value.backgroundColor != null) FillType.Color
            else if (value.gradientColors != null) FillType.Gradient
            else if (value.imagePath != null) FillType.ImagePath
            else FillType.ImageUrl) != value.type ||
            composite.shouldEncodeElementDefault(
                descriptor,
                11
            )
        ) composite.encodeSerializableElement(
            descriptor, 11,
            FillType.serializer(), value.type
        )
        // Element 11 just above takes as its default the first of backgroundColor, gradientColors
        // and imagePath that is non-null, else ImageUrl; for example a layer with backgroundColor
        // set and type Color skips it, while one with gradientColors set and type Color writes it.
        composite.endStructure(descriptor)
    }

    /**
     * One serializer per element in descriptor index order; only elements 5 to 8 are wrapped with
     * nullable, and element 11 uses FillType.serializer() as deserialize does.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Float.serializer(),
        Float.serializer(),
        Float.serializer(),
        Float.serializer(),
        Int.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        ColorWrapper.Companion.nullable,
        ListSerializer(ColorWrapper.Companion).nullable,
        Float.serializer(),
        Int.serializer(),
        FillType.serializer()
    )
}
