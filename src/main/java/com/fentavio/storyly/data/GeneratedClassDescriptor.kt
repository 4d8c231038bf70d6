/*
 * A serial descriptor that can be filled after construction. Names and optional flags come from
 * its own lists, which addElement fills, while kind, element indices, annotations and child
 * descriptors come from a standard descriptor built lazily from those lists and
 * childSerializers(). Every addElement call must come before the first use of such a member,
 * because the built descriptor keeps only the elements added by then.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The class descriptor of a hand-written GeneratedSerializer: element names are added one by one,
 * and each element's descriptor comes from the serializer's childSerializers(), built on first use
 * with buildClassSerialDescriptor (so serializers that name each other don't need each other at
 * construction).
 */
@OptIn(ExperimentalSerializationApi::class)
internal class GeneratedClassDescriptor(
    override val serialName: String,
    private val generatedSerializer: GeneratedSerializer<*>,
    elementsCount: Int
) : SerialDescriptor {
    private val names = ArrayList<String>(elementsCount)
    /**
     * Runs parallel to names: entry i is the optional flag of element i.
     */
    private val optionals = ArrayList<Boolean>(elementsCount)

    private val built: SerialDescriptor by lazy {
        // Indexed like names, so it must hold at least one serializer for each added element.
        val children = generatedSerializer.childSerializers()
        buildClassSerialDescriptor(serialName) {
            names.forEachIndexed { index, name ->
                element(name, children[index].descriptor, isOptional = optionals[index])
            }
        }
    }

    fun addElement(name: String, isOptional: Boolean = false) {
        names.add(name)
        optionals.add(isOptional)
    }

    override val kind: SerialKind get() = built.kind
    /**
     * Answered from names, so it is right before built exists and grows with each addElement.
     */
    override val elementsCount: Int get() = names.size
    override fun getElementName(index: Int): String = names[index]
    override fun getElementIndex(name: String): Int = built.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = built.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = built.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = optionals[index]
    override fun equals(other: Any?): Boolean = this === other ||
        (other is GeneratedClassDescriptor && built == other.built) ||
        (other is SerialDescriptor && built == other)
    override fun hashCode(): Int = built.hashCode()
    override fun toString(): String = built.toString()
}
