/*
 * Converts StorylyTextLayer to and from a 13-element structure where x, y, w and text are required
 * and nine optional elements have defaults. serialize skips an optional element equal to its
 * default unless the format asks for defaults. deserialize starts every local at that same
 * default, reads either all elements in order or whichever indices the decoder reports, and in the
 * latter case checks that the four required ones arrived.
 */
package com.fentavio.storyly.data

import android.graphics.Color
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object StorylyTextLayerSerializer : GeneratedSerializer<StorylyTextLayer> {
	override val descriptor: SerialDescriptor =
		GeneratedClassDescriptor("com.fentavio.storyly.data.StorylyTextLayer", this, 13).apply {
			// Element order fixes the indices used by serialize, deserialize, childSerializers and
			// the seen bits. The true flag marks an element optional, which leaves only indices 0
			// to 3 required.
			addElement("x", false)
			addElement("y", false)
			addElement("w", false)
			addElement("text", false)
			addElement("h", true)
			addElement("line_count", true)
			addElement("text_font", true)
			addElement("text_color", true)
			addElement("text_size", true)
			addElement("text_alignment", true)
			addElement("gravity", true)
			addElement("text_span_color", true)
			addElement("rotation", true)
		}

	override fun serialize(encoder: Encoder, value: StorylyTextLayer) {
		val desc = descriptor
		val output = encoder.beginStructure(desc)
		output.encodeFloatElement(desc, 0, value.x)
		output.encodeFloatElement(desc, 1, value.y)
		output.encodeFloatElement(desc, 2, value.w)
		output.encodeStringElement(desc, 3, value.text)
		// For example, h = null is omitted unless shouldEncodeElementDefault returns true, while h
		// = 12.5 is always written.
		if (value.h != null || output.shouldEncodeElementDefault(desc, 4)) {
			output.encodeNullableSerializableElement(desc, 4, Float.serializer(), value.h)
		}
		if (value.lineCount != null || output.shouldEncodeElementDefault(desc, 5)) {
			output.encodeNullableSerializableElement(desc, 5, Int.serializer(), value.lineCount)
		}
		// This literal must match the initial textFont in deserialize. Otherwise an omitted font
		// would decode to a different value from the one encoded.
		if (value.textFont != "Poppins-Regular" || output.shouldEncodeElementDefault(desc, 6)) {
			output.encodeStringElement(desc, 6, value.textFont)
		}
		// The comparison uses equals against a new ColorWrapper(Color.WHITE), the same value
		// deserialize starts from.
		if (value.textColor != ColorWrapper(Color.WHITE) || output.shouldEncodeElementDefault(desc, 7)) {
			output.encodeSerializableElement(desc, 7, ColorWrapper, value.textColor)
		}
		if (value.textSize != 0 || output.shouldEncodeElementDefault(desc, 8)) {
			output.encodeIntElement(desc, 8, value.textSize)
		}
		if (value.textAlignment != 1 || output.shouldEncodeElementDefault(desc, 9)) {
			output.encodeIntElement(desc, 9, value.textAlignment)
		}
		if (value.gravity != 0 || output.shouldEncodeElementDefault(desc, 10)) {
			output.encodeIntElement(desc, 10, value.gravity)
		}
		// ColorWrapper(0) here must match the initial textSpanColor in deserialize.
		if (value.textSpanColor != ColorWrapper(0) || output.shouldEncodeElementDefault(desc, 11)) {
			output.encodeSerializableElement(desc, 11, ColorWrapper, value.textSpanColor)
		}
		if (value.rotation != 0f || output.shouldEncodeElementDefault(desc, 12)) {
			output.encodeFloatElement(desc, 12, value.rotation)
		}
		output.endStructure(desc)
	}

	override fun deserialize(decoder: Decoder): StorylyTextLayer {
		val desc = descriptor
		val input = decoder.beginStructure(desc)
		// Any optional element the input omits keeps its starting value. For example, input
		// holding only x, y, w and text yields textFont Poppins-Regular, textAlignment 1 and
		// rotation 0.
		var x = 0f
		var y = 0f
		var width = 0f
		var text = ""
		var height: Float? = null
		var lineCount: Int? = null
		var textFont = "Poppins-Regular"
		var textColor = ColorWrapper(Color.WHITE)
		var textSize = 0
		var textAlignment = 1
		var gravity = 0
		var textSpanColor = ColorWrapper(0)
		var rotation = 0f
		// In sequential mode the format supplies every element in order, so all 13 are read by
		// index and no required-field check follows.
		if (input.decodeSequentially()) {
			x = input.decodeFloatElement(desc, 0)
			y = input.decodeFloatElement(desc, 1)
			width = input.decodeFloatElement(desc, 2)
			text = input.decodeStringElement(desc, 3)
			height = input.decodeNullableSerializableElement(desc, 4, Float.serializer().nullable)
			lineCount = input.decodeNullableSerializableElement(desc, 5, Int.serializer().nullable)
			textFont = input.decodeStringElement(desc, 6)
			textColor = input.decodeSerializableElement(desc, 7, ColorWrapper)
			textSize = input.decodeIntElement(desc, 8)
			textAlignment = input.decodeIntElement(desc, 9)
			gravity = input.decodeIntElement(desc, 10)
			textSpanColor = input.decodeSerializableElement(desc, 11, ColorWrapper)
			rotation = input.decodeFloatElement(desc, 12)
		} else {
			// Bit mask of the elements already read; repeated elements are updated instead of decoded anew
			var seen = 0
			// Loops until DECODE_DONE, and any index outside 0 to 12 throws
			// SerializationException.
			loop@ while (true) {
				val index = input.decodeElementIndex(desc)
				when (index) {
					CompositeDecoder.DECODE_DONE -> break@loop
					0 -> x = input.decodeFloatElement(desc, 0)
					1 -> y = input.decodeFloatElement(desc, 1)
					2 -> width = input.decodeFloatElement(desc, 2)
					3 -> text = input.decodeStringElement(desc, 3)
					// Elements 4, 5, 7 and 11 check bits 0x10, 0x20, 0x80 and 0x800. On a repeat,
					// the earlier value goes to the decoder as the old value.
					4 -> height = if ((seen and 0x10) != 0) {
						input.decodeNullableSerializableElement(desc, 4, Float.serializer().nullable, height)
					} else {
						input.decodeNullableSerializableElement(desc, 4, Float.serializer().nullable)
					}
					5 -> lineCount = if ((seen and 0x20) != 0) {
						input.decodeNullableSerializableElement(desc, 5, Int.serializer().nullable, lineCount)
					} else {
						input.decodeNullableSerializableElement(desc, 5, Int.serializer().nullable)
					}
					6 -> textFont = input.decodeStringElement(desc, 6)
					7 -> textColor = if ((seen and 0x80) != 0) {
						input.decodeSerializableElement(desc, 7, ColorWrapper, textColor)
					} else {
						input.decodeSerializableElement(desc, 7, ColorWrapper)
					}
					8 -> textSize = input.decodeIntElement(desc, 8)
					9 -> textAlignment = input.decodeIntElement(desc, 9)
					10 -> gravity = input.decodeIntElement(desc, 10)
					11 -> textSpanColor = if ((seen and 0x800) != 0) {
						input.decodeSerializableElement(desc, 11, ColorWrapper, textSpanColor)
					} else {
						input.decodeSerializableElement(desc, 11, ColorWrapper)
					}
					12 -> rotation = input.decodeFloatElement(desc, 12)
					else -> throw SerializationException("An unknown field for index $index")
				}
				// For example, index 7 sets 1 shl 7 = 0x80. DECODE_DONE leaves the loop before
				// this line, so the shift never sees a negative index.
				seen = seen or (1 shl index)
			}
			// 0xF covers bits 0 to 3, the required x, y, w and text. For example, seen = 0x7, with
			// text at bit 3 absent, fails the check and passes the mask and descriptor to
			// throwMissingFieldException.
			if ((seen and 0xF) != 0xF) throwMissingFieldException(seen, 0xF, desc)
		}
		input.endStructure(desc)
		// Built after endStructure from locals holding decoded or default values, with the locals
		// width and height feeding w and h.
		return StorylyTextLayer(
			x = x,
			y = y,
			w = width,
			text = text,
			h = height,
			lineCount = lineCount,
			textFont = textFont,
			textColor = textColor,
			textSize = textSize,
			textAlignment = textAlignment,
			gravity = gravity,
			textSpanColor = textSpanColor,
			rotation = rotation,
		)
	}

	/**
	 * Lists element serializers in descriptor order, where only h and lineCount are nullable.
	 */
	override fun childSerializers(): Array<KSerializer<*>> =
		arrayOf(
			Float.serializer(),
			Float.serializer(),
			Float.serializer(),
			String.serializer(),
			Float.serializer().nullable,
			Int.serializer().nullable,
			String.serializer(),
			ColorWrapper,
			Int.serializer(),
			Int.serializer(),
			Int.serializer(),
			ColorWrapper,
			Float.serializer(),
		)
}
