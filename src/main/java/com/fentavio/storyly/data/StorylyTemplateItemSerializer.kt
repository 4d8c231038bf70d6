/*
 * Converts StorylyTemplateItem to and from a two-element structure keyed "source" and
 * "max_story_count", both of them required. serialize writes the elements by descriptor index.
 * deserialize reads them either in one sequential pass or through an index loop that records each
 * element in a bit set, then closes the structure and throws for whichever element never appeared.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.GeneratedSerializer

internal object StorylyTemplateItemSerializer : GeneratedSerializer<StorylyTemplateItem> {

    /*
     * Serial descriptor of [StorylyTemplateItem] with its two required elements.
     */
    override val descriptor: SerialDescriptor =
        GeneratedClassDescriptor("com.fentavio.storyly.data.StorylyTemplateItem",
            this, 2).apply {
            // Element indices 0 and 1 here are the indices that serialize and deserialize use, and
            // false marks each element as not optional.
            addElement("source", false)
            addElement("max_story_count", false)
        }

    override fun serialize(encoder: Encoder, value: StorylyTemplateItem) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.source)
        output.encodeIntElement(descriptor, 1, value.maxStoryCount)
        output.endStructure(descriptor)
    }

    /**
     * Serializers are listed in element order: String for index 0 and Int for index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): StorylyTemplateItem {
        val input = decoder.beginStructure(descriptor)
        var source: String? = null
        var maxStoryCount: Int = 0

        // Each bit marks a required element that has been read
        var seenFlags = 0
        // In sequential mode the decoder supplies every element in order, so all bits are set at
        // once.
        if (input.decodeSequentially()) {
            source = input.decodeStringElement(descriptor, 0)
            maxStoryCount = input.decodeIntElement(descriptor, 1)
            seenFlags = 0x7fffffff
        } else {
            loop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        source = input.decodeStringElement(descriptor, index)
                        seenFlags = seenFlags or 0x1
                    }
                    1 -> {
                        maxStoryCount = input.decodeIntElement(descriptor, index)
                        seenFlags = seenFlags or 0x2
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(descriptor)
        // Example: input holding only "source" leaves seenFlags at 0x1, so the next check throws
        // for max_story_count.
        if (seenFlags and 0x1 == 0) throw MissingFieldException("source", "com.fentavio.storyly.data.StorylyTemplateItem")
        if (seenFlags and 0x2 == 0) throw MissingFieldException("max_story_count", "com.fentavio.storyly.data.StorylyTemplateItem")
        // source!! cannot fail here because bit 0x1 proved that it was assigned.
        return StorylyTemplateItem(source!!, maxStoryCount)
    }
}
