/*
 * A hand-written kotlinx.serialization serializer for StorylyMediaItem with ten elements: the
 * eight JSON fields plus createTime and externalView. serialize always writes url, and writes
 * every other element only when it differs from its default or the format asks for defaults.
 * deserialize collects the elements that arrive and builds a bit mask with bit n set for element
 * n. It then hands the values and the mask to StorylyMediaItem's seen constructor, which fills in
 * defaults and rejects a missing url. The descriptor order, the index numbers in both methods, the
 * mask bits and childSerializers must all stay aligned.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.external.StorylyExternalView
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.serializer

internal object StorylyMediaItemSerializer : GeneratedSerializer<StorylyMediaItem> {
    /**
     * The position of each addElement is the index used below. The flag marks the element
     * optional, so url is the only required one.
     */
    override val descriptor: SerialDescriptor =
        GeneratedClassDescriptor("com.fentavio.storyly.data.StorylyMediaItem", this, 10).apply {
            addElement("url", false)
            addElement("thumbnail_url", true)
            addElement("action_url", true)
            addElement("layers", true)
            addElement("layers_url", true)
            addElement("html", true)
            addElement("data", true)
            addElement("create_date", true)
            addElement("createTime", true)
            addElement("externalView", true)
        }

    override fun serialize(encoder: Encoder, value: StorylyMediaItem) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.url)
        // Elements 1 to 7 default to null, so a null value is left out unless the encoder is set
        // to write defaults.
        if (value.thumbnailUrl != null || output.shouldEncodeElementDefault(descriptor, 1)) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                serializer<String>(),
                value.thumbnailUrl
            )
        }
        if (value.actionUrl != null || output.shouldEncodeElementDefault(descriptor, 2)) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                serializer<String>(),
                value.actionUrl
            )
        }
        // Each layer entry may itself be null, hence the nullable element serializer inside the
        // list.
        if (value.layers != null || output.shouldEncodeElementDefault(descriptor, 3)) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                ListSerializer(StorylyLayerItem.serializer().nullable),
                value.layers
            )
        }
        if (value.layersUrl != null || output.shouldEncodeElementDefault(descriptor, 4)) {
            output.encodeNullableSerializableElement(
                descriptor,
                4,
                serializer<String>(),
                value.layersUrl
            )
        }
        if (value.html != null || output.shouldEncodeElementDefault(descriptor, 5)) {
            output.encodeNullableSerializableElement(
                descriptor,
                5,
                serializer<String>(),
                value.html
            )
        }
        if (value.data != null || output.shouldEncodeElementDefault(descriptor, 6)) {
            output.encodeNullableSerializableElement(
                descriptor,
                6,
                ListSerializer(StorylyDataItemSerializer),
                value.data
            )
        }
        if (value.createDate != null || output.shouldEncodeElementDefault(descriptor, 7)) {
            output.encodeNullableSerializableElement(
                descriptor,
                7,
                serializer<String>(),
                value.createDate
            )
        }

        // Derives createTime from createDate the same way the property initializer does, so
        // createTime is written only when it differs from that derived value. For example, if a
        // date parses to t and createTime is t, nothing is emitted; on decoding, bit 0x100 stays
        // clear and the initializer derives t again.
        val createTime = value.createDate?.let { createDate ->
            createDateFormat().parse(createDate)?.time
        }
        if (value.createTime != createTime || output.shouldEncodeElementDefault(descriptor, 8)) {
            output.encodeNullableSerializableElement(
                descriptor,
                8,
                serializer<Long>(),
                value.createTime
            )
        }
        // externalView goes through a contextual serializer, so the serializers module in use must
        // register one for StorylyExternalView before a non-null view is encoded.
        if (value.externalView != null || output.shouldEncodeElementDefault(descriptor, 9)) {
            output.encodeNullableSerializableElement(
                descriptor,
                9,
                kotlinx.serialization.ContextualSerializer(StorylyExternalView::class),
                value.externalView
            )
        }
        output.endStructure(descriptor)
    }


    /**
     * Decodes into local variables and the seen mask, and leaves defaults and the required-url
     * check to the StorylyMediaItem constructor.
     */
    override fun deserialize(decoder: Decoder): StorylyMediaItem {
        val input = decoder.beginStructure(descriptor)
        var url: String? = null
        var thumbnailUrl: String? = null
        var actionUrl: String? = null
        var layers: List<StorylyLayerItem?>? = null
        var layersUrl: String? = null
        var html: String? = null
        var data: List<DataItem>? = null
        var createDate: String? = null
        var createTime: Long? = null
        var externalView: StorylyExternalView? = null
        // Bit mask of the elements that were present in the input
        var seen: Int
        // Formats that deliver elements in declaration order take the sequential branch below.
        // Other formats report indices one at a time until DECODE_DONE, in any order.
        if (!input.decodeSequentially()) {
            seen = 0
            loop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        url = input.decodeStringElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        val stringSerializer = serializer<String>()
                        // If the element appears a second time, its earlier value is passed as the
                        // previous value so the decoder can merge or replace it; the first
                        // occurrence decodes from scratch. Every element below follows this
                        // pattern.
                        thumbnailUrl = if (seen and 2 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable, thumbnailUrl)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable)
                        }
                        seen = seen or 2
                    }
                    2 -> {
                        val stringSerializer = serializer<String>()
                        actionUrl = if (seen and 4 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable, actionUrl)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable)
                        }
                        seen = seen or 4
                    }
                    3 -> {
                        val layersSerializer = ListSerializer(StorylyLayerItem.serializer().nullable)
                        layers = if (seen and 8 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, layersSerializer.nullable, layers)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, layersSerializer.nullable)
                        }
                        seen = seen or 8
                    }
                    4 -> {
                        val stringSerializer = serializer<String>()
                        layersUrl = if (seen and 0x10 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable, layersUrl)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable)
                        }
                        seen = seen or 0x10
                    }
                    5 -> {
                        val stringSerializer = serializer<String>()
                        html = if (seen and 0x20 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable, html)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable)
                        }
                        seen = seen or 0x20
                    }
                    6 -> {
                        val dataSerializer = ListSerializer(StorylyDataItemSerializer)
                        data = if (seen and 0x40 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, dataSerializer.nullable, data)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, dataSerializer.nullable)
                        }
                        seen = seen or 0x40
                    }
                    7 -> {
                        val stringSerializer = serializer<String>()
                        createDate = if (seen and 0x80 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable, createDate)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, stringSerializer.nullable)
                        }
                        seen = seen or 0x80
                    }
                    8 -> {
                        val longSerializer = serializer<Long>()
                        // A decoded createTime, even null, overrides the one derived from
                        // createDate once bit 0x100 is set.
                        createTime = if (seen and 0x100 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, longSerializer.nullable, createTime)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, longSerializer.nullable)
                        }
                        seen = seen or 0x100
                    }
                    9 -> {
                        val externalViewSerializer = kotlinx.serialization.ContextualSerializer(StorylyExternalView::class)
                        externalView = if (seen and 0x200 != 0) {
                            input.decodeNullableSerializableElement(descriptor, index, externalViewSerializer.nullable, externalView)
                        } else {
                            input.decodeNullableSerializableElement(descriptor, index, externalViewSerializer.nullable)
                        }
                        seen = seen or 0x200
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        } else {
            // Sequential decoding reads all ten elements by index, in descriptor order.
            url = input.decodeStringElement(descriptor, 0)
            thumbnailUrl = input.decodeNullableSerializableElement(descriptor, 1, serializer<String>().nullable)
            actionUrl = input.decodeNullableSerializableElement(descriptor, 2, serializer<String>().nullable)
            layers = input.decodeNullableSerializableElement(
                descriptor,
                3,
                ListSerializer(StorylyLayerItem.serializer().nullable).nullable
            )
            layersUrl = input.decodeNullableSerializableElement(descriptor, 4, serializer<String>().nullable)
            html = input.decodeNullableSerializableElement(descriptor, 5, serializer<String>().nullable)
            data = input.decodeNullableSerializableElement(
                descriptor,
                6,
                ListSerializer(StorylyDataItemSerializer).nullable
            )
            createDate = input.decodeNullableSerializableElement(descriptor, 7, serializer<String>().nullable)
            createTime = input.decodeNullableSerializableElement(descriptor, 8, serializer<Long>().nullable)
            externalView = input.decodeNullableSerializableElement(
                descriptor,
                9,
                kotlinx.serialization.ContextualSerializer(StorylyExternalView::class).nullable
            )
            // Setting every bit makes the constructor treat all elements as present, so decoded
            // nulls, including createTime, are kept instead of defaults.
            seen = Int.MAX_VALUE
        }
        input.endStructure(descriptor)
        // The constructor throws MissingFieldException when bit 1 is clear, which means url never
        // arrived.
        return StorylyMediaItem(
            seen,
            url,
            thumbnailUrl,
            actionUrl,
            layers,
            layersUrl,
            html,
            data,
            createDate,
            createTime,
            externalView,
        )
    }

    /**
     * The element serializers in descriptor order. Each entry must match the index of its
     * addElement and the serializer used in serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            serializer<String>(),
            serializer<String?>(),
            serializer<String?>(),
            ListSerializer(StorylyLayerItem.serializer().nullable).nullable,
            serializer<String?>(),
            serializer<String?>(),
            ListSerializer(StorylyDataItemSerializer).nullable,
            serializer<String?>(),
            serializer<Long>().nullable,
            kotlinx.serialization.ContextualSerializer(StorylyExternalView::class).nullable,
        )

}
