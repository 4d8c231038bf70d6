package com.fentavio.storyly.data

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The descriptor has no elements. serialize delegates to BaseLayer.writeSelf, and deserialize
 * always returns a plain BaseLayer.
 */
object StorylyLayerSerializer : GeneratedSerializer<BaseLayer> {
	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("com.fentavio.storyly.data.StorylyLayer", this, 0)

	override fun serialize(encoder: Encoder, value: BaseLayer) {
		val output = encoder.beginStructure(descriptor)
		BaseLayer.writeSelf(value, output, descriptor)
		output.endStructure(descriptor)
	}

	override fun deserialize(decoder: Decoder): BaseLayer {
		val input = decoder.beginStructure(descriptor)
		// Any element in the input makes this throw, so only an empty structure decodes.
		if (!input.decodeSequentially()) {
			val index = input.decodeElementIndex(descriptor)
			if (index != CompositeDecoder.READ_DONE) {
				throw UnknownFieldException(index)
			}
		}
		input.endStructure(descriptor)
		return BaseLayer()
	}

	override fun childSerializers(): Array<KSerializer<*>> = arrayOf()
}
