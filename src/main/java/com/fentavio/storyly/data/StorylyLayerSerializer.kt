/*
 * Serializes BaseLayer as a structure with no elements. Encoding delegates to BaseLayer.writeSelf
 * between opening and closing the structure. Decoding reads no fields and always returns a new
 * BaseLayer.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.GeneratedSerializer

internal object StorylyLayerSerializer : GeneratedSerializer<BaseLayer> {
	override val descriptor: SerialDescriptor =
		GeneratedClassDescriptor("com.fentavio.storyly.data.StorylyLayer", this, 0)

	override fun serialize(encoder: Encoder, value: BaseLayer) {
		val output = encoder.beginStructure(descriptor)
		BaseLayer.writeSelf(value, output, descriptor)
		output.endStructure(descriptor)
	}

	override fun deserialize(decoder: Decoder): BaseLayer {
		val input = decoder.beginStructure(descriptor)
		// With zero declared elements, the only index accepted is DECODE_DONE; any other index
		// throws SerializationException.
		if (!input.decodeSequentially()) {
			val index = input.decodeElementIndex(descriptor)
			if (index != CompositeDecoder.DECODE_DONE) {
				throw SerializationException("An unknown field for index $index")
			}
		}
		input.endStructure(descriptor)
		return BaseLayer()
	}

	/**
	 * This is empty because the descriptor declares no elements.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf()
}
