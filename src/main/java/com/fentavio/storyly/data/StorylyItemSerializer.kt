/*
 * Converts StoryItem to and from a twelve-element structure: six required elements (story_id,
 * media, duration, title, order, type) and six optional ones, from end_date through endTime.
 * Decoding collects the elements into locals plus a bit mask of those present and hands both to
 * the StoryItem constructor. Encoding always writes the required six and writes an optional one
 * only when it differs from its default or the format asks for defaults. Media and type go through
 * StorylyMediaItemSerializer and StoryType.StoryTypeDeserializer, and the end timestamp's default
 * is derived from end_date through createDateFormat().
 */
package com.fentavio.storyly.data

import kotlinx.serialization.builtins.serializer
import com.fentavio.storyly.StoryType
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.GeneratedSerializer

internal object StorylyItemSerializer : GeneratedSerializer<StoryItem> {
    /**
     * Element names are the serialized keys, and each one's position is the index used by every
     * encode and decode call below, so reordering them changes both the wire format and the mask
     * bits.
     */
    override val descriptor: SerialDescriptor =
        GeneratedClassDescriptor(
            serialName = "com.fentavio.storyly.data.StoryItem",
            generatedSerializer = this,
            elementsCount = 12
        ).apply {
            addElement(name = "story_id", isOptional = false)
            addElement(name = "media", isOptional = false)
            addElement(name = "duration", isOptional = false)
            addElement(name = "title", isOptional = false)
            addElement(name = "order", isOptional = false)
            addElement(name = "type", isOptional = false)
            addElement(name = "end_date", isOptional = true)
            addElement(name = "is_sharable", isOptional = true)
            addElement(name = "currentTime", isOptional = true)
            addElement(name = "sessionTime", isOptional = true)
            addElement(name = "hasSeen", isOptional = true)
            addElement(name = "endTime", isOptional = true)
        }

    /**
     * Lists one serializer per element, in the same order as the descriptor. Indices 8 to 10 are
     * non-null here even though they are optional, while 6, 7 and 11 accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        StorylyMediaItemSerializer,
        Long.serializer(),
        String.serializer(),
        Int.serializer(),
        StoryType.StoryTypeDeserializer,
        String.serializer().nullable,
        Boolean.serializer().nullable,
        Long.serializer(),
        Long.serializer(),
        Boolean.serializer(),
        Long.serializer().nullable
    )

    /**
     * Reads a StoryItem in one of two modes chosen by the decoder, then closes the structure
     * before building the item.
     */
    override fun deserialize(decoder: Decoder): StoryItem {
        val dec = decoder.beginStructure(descriptor = descriptor)

        var storyId: Int
        // media, headerTitle and type are nullable so they can start as null before their element
        // arrives; a missing one reaches the constructor as null, with its bit clear.
        var media: StorylyMediaItem?
        var duration: Long
        var headerTitle: String?
        var order: Int
        var type: StoryType?
        var endDate: String?
        var isSharable: Boolean?
        var viewTime: Long
        var lastUpdated: Long
        var isSeen: Boolean
        var endTimeStamp: Long?
        // Bit mask of the elements read, checked by the constructor for missing fields
        var seenFields: Int

        // In the non-sequential path elements arrive by key, in any order, and may be missing, so
        // every local first gets a placeholder of null, 0, 0L or false.
        if (!dec.decodeSequentially()) {
            storyId = 0
            media = null
            duration = 0L
            headerTitle = null
            order = 0
            type = null
            endDate = null
            isSharable = null
            viewTime = 0L
            lastUpdated = 0L
            isSeen = false
            endTimeStamp = null
            seenFields = 0
            loop@ do {
                val decoderResultIndex =
                    dec.decodeElementIndex(descriptor = descriptor)

                // Each index i sets bit 1 shl i, the same bit tested below to detect a repeated
                // key.
                val fieldBit: Int
                when (decoderResultIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        storyId = dec.decodeIntElement(descriptor = descriptor, index = 0)
                        fieldBit = 1
                    }
                    1 -> {
                        // If media was already read once, the earlier value is passed as
                        // previousValue so the decoder can update it instead of starting fresh.
                        // Type, end_date, is_sharable and endTime follow the same pattern.
                        media = if (seenFields and 2 != 0) {
                            dec.decodeSerializableElement(descriptor, 1, StorylyMediaItemSerializer, media)
                        } else {
                            dec.decodeSerializableElement(descriptor, 1, StorylyMediaItemSerializer)
                        }
                        fieldBit = 2
                    }
                    2 -> {
                        duration = dec.decodeLongElement(descriptor = descriptor, index = 2)
                        fieldBit = 4
                    }
                    3 -> {
                        // decodeStringElement yields a non-null String, so a title element present
                        // in the input is never null here.
                        headerTitle = dec.decodeStringElement(descriptor = descriptor, index = 3)
                        fieldBit = 8
                    }
                    4 -> {
                        order = dec.decodeIntElement(descriptor = descriptor, index = 4)
                        fieldBit = 16
                    }
                    5 -> {
                        type = if (seenFields and 0x20 != 0) {
                            dec.decodeSerializableElement(descriptor, 5, StoryType.StoryTypeDeserializer, type)
                        } else {
                            dec.decodeSerializableElement(descriptor, 5, StoryType.StoryTypeDeserializer)
                        }
                        fieldBit = 32
                    }
                    6 -> {
                        endDate = if (seenFields and 0x40 != 0) {
                            dec.decodeNullableSerializableElement(descriptor, 6, String.serializer().nullable, endDate)
                        } else {
                            dec.decodeNullableSerializableElement(descriptor, 6, String.serializer().nullable)
                        }
                        fieldBit = 64
                    }
                    7 -> {
                        isSharable = if (seenFields and 0x80 != 0) {
                            dec.decodeNullableSerializableElement(descriptor, 7, Boolean.serializer().nullable, isSharable)
                        } else {
                            dec.decodeNullableSerializableElement(descriptor, 7, Boolean.serializer().nullable)
                        }
                        fieldBit = 128
                    }
                    8 -> {
                        viewTime = dec.decodeLongElement(descriptor = descriptor, index = 8)
                        fieldBit = 256
                    }
                    9 -> {
                        lastUpdated = dec.decodeLongElement(descriptor = descriptor, index = 9)
                        fieldBit = 512
                    }
                    10 -> {
                        isSeen = dec.decodeBooleanElement(descriptor = descriptor, index = 10)
                        fieldBit = 1024
                    }
                    11 -> {
                        endTimeStamp = if (seenFields and 0x800 != 0) {
                            dec.decodeNullableSerializableElement(descriptor, 11, Long.serializer().nullable, endTimeStamp)
                        } else {
                            dec.decodeNullableSerializableElement(descriptor, 11, Long.serializer().nullable)
                        }
                        fieldBit = 2048
                    }

                    else -> throw SerializationException("An unknown field for index $decoderResultIndex")
                }
                // Example: input holding story_id, media, type and end_date ends with mask 1 or 2
                // or 32 or 64 = 99. That tells the constructor that duration, title, order and
                // every other optional element were absent.
                seenFields = seenFields or fieldBit
            } while (true)
        } else {
            // In the sequential path the format guarantees all twelve elements in index order, so
            // each one is read once with no previous value.
            storyId = dec.decodeIntElement(descriptor = descriptor, index = 0)
            media = dec.decodeSerializableElement(descriptor, 1, StorylyMediaItemSerializer)
            duration = dec.decodeLongElement(descriptor = descriptor, index = 2)
            headerTitle = dec.decodeStringElement(descriptor = descriptor, index = 3)
            order = dec.decodeIntElement(descriptor = descriptor, index = 4)
            type = dec.decodeSerializableElement(descriptor, 5, StoryType.StoryTypeDeserializer)
            endDate = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer().nullable)
            isSharable = dec.decodeNullableSerializableElement(descriptor, 7, Boolean.serializer().nullable)
            viewTime = dec.decodeLongElement(descriptor = descriptor, index = 8)
            lastUpdated = dec.decodeLongElement(descriptor = descriptor, index = 9)
            isSeen = dec.decodeBooleanElement(descriptor = descriptor, index = 10)
            endTimeStamp = dec.decodeNullableSerializableElement(descriptor, 11, Long.serializer().nullable)
            // With all bits set, every element counts as present, including the optional ones.
            seenFields = Int.MAX_VALUE
        }

        dec.endStructure(descriptor = descriptor)
        // Arguments are passed by position: the mask first, then the twelve values in descriptor
        // index order.
        return StoryItem(
            seenFields,
            storyId,
            media,
            duration,
            headerTitle,
            order,
            type,
            endDate,
            isSharable,
            viewTime,
            lastUpdated,
            isSeen,
            endTimeStamp
        )
    }


    /**
     * Writes the elements in index order; the first six are written unconditionally.
     */
    override fun serialize(encoder: Encoder, value: StoryItem) {
        val output = encoder.beginStructure(descriptor = descriptor)
        output.encodeIntElement(descriptor = descriptor, index = 0, value = value.storyId)
        output.encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = StorylyMediaItemSerializer,
            value = value.media
        )
        output.encodeLongElement(descriptor = descriptor, index = 2, value = value.duration)
        // A null title is written as an empty string, so it decodes back as an empty string rather
        // than null.
        output.encodeStringElement(descriptor = descriptor, index = 3, value = value.title.orEmpty())
        output.encodeIntElement(descriptor = descriptor, index = 4, value = value.order)
        output.encodeSerializableElement(
            descriptor = descriptor,
            index = 5,
            serializer = StoryType.StoryTypeDeserializer,
            value = value.type
        )
        // Optional elements follow one rule: each is written when its value differs from its
        // default or when shouldEncodeElementDefault asks for defaults. The default is null here,
        // 0L for viewTime and lastUpdated, and false for isSeen.
        if (value.endDate != null || output.shouldEncodeElementDefault(descriptor, 6)) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 6,
                serializer = String.serializer(),
                value = value.endDate
            )
        }
        if (value.isSharable != null || output.shouldEncodeElementDefault(descriptor, 7)) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 7,
                serializer = Boolean.serializer(),
                value = value.isSharable
            )
        }
        if (value.viewTime != 0L || output.shouldEncodeElementDefault(descriptor, 8)) {
            output.encodeLongElement(descriptor = descriptor, index = 8, value = value.viewTime)
        }
        if (value.lastUpdated != 0L || output.shouldEncodeElementDefault(descriptor, 9)) {
            output.encodeLongElement(descriptor = descriptor, index = 9, value = value.lastUpdated)
        }
        if (value.isSeen || output.shouldEncodeElementDefault(descriptor, 10)) {
            output.encodeBooleanElement(descriptor = descriptor, index = 10, value = value.isSeen)
        }
        // The default for endTime is not a constant: it is the millisecond time parsed from
        // endDate with createDateFormat(), or null when endDate is null.
        val endTimeStamp = value.endDate?.let {
            createDateFormat().parse(it)?.time
        }
        // So endTimestamp is left out when it equals the time derived from endDate. For example,
        // endDate null with endTimestamp null skips it, while endDate null with endTimestamp 1000
        // writes it.
        if (value.endTimestamp != endTimeStamp || output.shouldEncodeElementDefault(
                descriptor,
                11
            )
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 11,
                serializer = Long.serializer(),
                value = value.endTimestamp
            )
        }
        // Closes the structure opened at the start of serialize; beginStructure and endStructure
        // must come in pairs.
        output.endStructure(descriptor = descriptor)
    }
}
