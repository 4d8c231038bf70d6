/*
 * Serializes AdConfig2 as a structure with two required Int elements, ad_first and ad_frequency.
 * deserialize either reads the elements in whatever order the decoder reports them or, when the
 * format allows, reads both in index order. It then hands a bit mask of what it saw to the
 * AdConfig2 constructor. serialize always writes both elements.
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

internal object AdDataSerializer : GeneratedSerializer<AdConfig2> {
    override val descriptor: SerialDescriptor =
        GeneratedClassDescriptor(
            serialName = "com.fentavio.storyly.data.AdData",
            generatedSerializer = this,
            elementsCount = 2
        ).apply {
            addElement(name = "ad_first", isOptional = false)
            addElement(name = "ad_frequency", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Int.serializer()
    )

    override fun deserialize(decoder: Decoder): AdConfig2 {
        val dec = decoder.beginStructure(descriptor)

        var adFirst: Int
        var adFrequency: Int
        // Bit mask of the elements read, checked by the constructor for missing fields
        var seenFields: Int

        // Formats that guarantee every element in index order return true from decodeSequentially;
        // otherwise elements are read by key as they appear.
        if (!dec.decodeSequentially()) {
            adFirst = 0
            adFrequency = 0
            seenFields = 0
            loop@ do {
                val decoderResultIndex = dec.decodeElementIndex(descriptor = descriptor)

                when (decoderResultIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        adFirst = dec.decodeIntElement(descriptor = descriptor, index = 0)
                        // Each element sets bit 1 shl index. Input holding only ad_frequency ends
                        // with mask 2, and adFirst stays at 0.
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        adFrequency = dec.decodeIntElement(descriptor = descriptor, index = 1)
                        seenFields = seenFields or 2
                    }
                    else -> throw SerializationException("An unknown field for index $decoderResultIndex")
                }
            } while (true)
        } else {
            adFirst = dec.decodeIntElement(descriptor = descriptor, index = 0)
            adFrequency = dec.decodeIntElement(descriptor = descriptor, index = 1)
            // The sequential path has read every element, so all bits are set.
            seenFields = Int.MAX_VALUE
        }

        // Closes the structure opened by beginStructure; every beginStructure needs this matching
        // call.
        dec.endStructure(descriptor = descriptor)
        return AdConfig2(seenFields, adFirst, adFrequency)
    }


    override fun serialize(encoder: Encoder, value: AdConfig2) {
        val output = encoder.beginStructure(descriptor = descriptor)
        // Both elements are written unconditionally, since neither has a default.
        output.encodeIntElement(descriptor = descriptor, index = 0, value = value.adFirst)
        output.encodeIntElement(descriptor = descriptor, index = 1, value = value.adFrequency)

        output.endStructure(descriptor = descriptor)
    }
}
