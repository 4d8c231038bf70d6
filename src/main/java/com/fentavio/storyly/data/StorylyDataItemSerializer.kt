/*
 * Reads and writes a DataItem as a two-string structure of key and value, both required in the
 * descriptor. Deserializing records in a bit mask which elements arrived and hands that mask,
 * together with the raw values, to DataItem's mask-taking constructor.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer

internal object StorylyDataItemSerializer : GeneratedSerializer<DataItem> {
    override val descriptor: SerialDescriptor = GeneratedClassDescriptor(
        "com.fentavio.storyly.data.StorylyDataItem", this, 2)
        .apply {
            addElement("key", false)
            addElement("value", false)
        }

    override fun serialize(encoder: Encoder, value: DataItem) {
        val output = encoder.beginStructure(descriptor)
        // A null key or value is written as an empty string, so reading it back gives "" rather
        // than null.
        output.encodeStringElement(descriptor, 0, value.key.orEmpty())
        output.encodeStringElement(descriptor, 1, value.value.orEmpty())
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DataItem {
        val input = decoder.beginStructure(descriptor)
        var key : String? = null
        var value : String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // Formats that report sequential decoding give every element in order, so both are read
        // directly; other formats name each element by index until DECODE_DONE.
        if (!input.decodeSequentially()) {
            mainloop@ while(true){
                when(val i = input.decodeElementIndex(descriptor)){
                    CompositeDecoder.DECODE_DONE ->  break@mainloop
                    0 -> {
                        key = input.decodeStringElement(descriptor, 0)
                        // For example, input with only key sets seen to 1, and input with both
                        // elements sets it to 3.
                        seen = seen or 1
                    }
                    1 -> {
                        value = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw SerializationException("An unknown field for index $i")
                }
            }
        } else {
            key = input.decodeStringElement(descriptor, 0)
            value = input.decodeStringElement(descriptor, 1)
            // All bits set marks every element as present.
            seen = Int.MAX_VALUE
        }
        input.endStructure(descriptor)
        return DataItem(
            seen,
            key,
            value
        )
    }

    /**
     * The order matches descriptor indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer()
        )
    }
}
