/*
 * Declares the serial descriptor that StorylyButtonActionLayer is encoded and decoded against. It
 * has fifteen named elements at indices 0 through 14: x, y and text are required, and every other
 * element is optional.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@Serializer(forClass = StorylyButtonActionLayer::class)
internal object StorylyButtonActionLayerSerializer : KSerializer<StorylyButtonActionLayer> {
    /**
     * Element order sets each index, as the trailing markers show for border_color at 10 and
     * outlink at 14, so inserting or moving an element shifts the index of every later one.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.fentavio.storyly.data.StorylyButtonActionLayer") {
        element("x", Float.serializer().descriptor)
        element("y", Float.serializer().descriptor)
        element("text", String.serializer().descriptor)
        // Only w, h and outlink accept an explicit null; the other optional elements may be left
        // out but use non-nullable descriptors.
        element("w", Float.serializer().nullable.descriptor, isOptional = true)
        element("h", Float.serializer().nullable.descriptor, isOptional = true)
        element("text_alignment", Int.serializer().descriptor, isOptional = true)
        element("text_font", String.serializer().descriptor, isOptional = true)
        element(
            "text_color",
            ColorWrapper.serializer().descriptor,
            isOptional = true
        )
        element("text_size", Int.serializer().descriptor, isOptional = true)
        element(
            "bg_color",
            ColorWrapper.serializer().descriptor,
            isOptional = true
        )
        element("border_color", ColorWrapper.serializer().descriptor, isOptional = true) // 10
        element("border_thickness", Int.serializer().descriptor, isOptional = true)
        element("border_radius", Int.serializer().descriptor, isOptional = true)
        element("rotation",  Float.serializer().descriptor, isOptional = true)
        element(
            "outlink",
            String.serializer().nullable.descriptor, isOptional = true
        ) // 14
    }
}
