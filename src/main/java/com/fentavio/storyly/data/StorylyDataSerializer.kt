/*
 * Converts a story-group list to and from its serialized form with kotlinx.serialization.
 * Serialize hands the writing of the fields to StoryGroupList's write$Self. Deserialize reads the
 * two fields, either in fixed order or by index. It then passes the values and a bit mask of which
 * fields were present to the StoryGroupList constructor.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

/**
 * Auto-generated serializer to parse [StoryGroupList] objects.
 */
internal object StorylyDataSerializer : GeneratedSerializer<StoryGroupList> {
    /**
     * Element 0, story_groups, is marked required and element 1, ad, is optional; these indices
     * must match the branches in deserialize.
     */
    override val descriptor: SerialDescriptor = GeneratedClassDescriptor("com.fentavio.storyly.data.StorylyData", this, 2).apply {
        addElement("story_groups", false)
        addElement("ad", true)
    }

    /**
     * Same order as the descriptor: index 0 is the group list, index 1 a nullable ad value.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(StorylyGroupItem.serializer()), AdDataSerializer.nullable)

    override fun serialize(encoder: Encoder, value: StoryGroupList) {
        val output = encoder.beginStructure(descriptor)
        StoryGroupList.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StoryGroupList {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var storyGroups: List<StorylyGroupItem>?
        var ad: AdConfig2?
        var presenceMask: Int
        // In sequential mode the format supplies elements in descriptor order without indices, so
        // both are read directly.
        if (compositeDecoder.decodeSequentially()) {
            // All bits are set, so both fields count as present.
            presenceMask = Int.MAX_VALUE
            storyGroups = compositeDecoder.decodeSerializableElement(descriptor, 0, ListSerializer(StorylyGroupItem.serializer()))
            ad = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, AdDataSerializer.nullable)
        } else {
            var decodedStoryGroups: List<StorylyGroupItem>? = null
            var decodedAd: AdConfig2? = null
            presenceMask = 0
            loop@ while (true) {
                // An index of -1 ends the object; fields may arrive in any order or more than
                // once.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        // Bit 1 marks story_groups as already read, so a repeated field passes the
                        // earlier list as the previous value.
                        decodedStoryGroups = if (presenceMask and 1 != 0) {
                            compositeDecoder.decodeSerializableElement(descriptor, 0, ListSerializer(StorylyGroupItem.serializer()), decodedStoryGroups)
                        } else {
                            compositeDecoder.decodeSerializableElement(descriptor, 0, ListSerializer(StorylyGroupItem.serializer()))
                        }
                        presenceMask = presenceMask or 1
                    }
                    1 -> {
                        decodedAd = if (presenceMask and 2 != 0) {
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 1, AdDataSerializer.nullable, decodedAd)
                        } else {
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 1, AdDataSerializer.nullable)
                        }
                        // Example: input with only story_groups ends with mask 1, and input with
                        // both fields ends with mask 3.
                        presenceMask = presenceMask or 2
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            // A field that was never seen stays null here, and its unset bit tells the constructor
            // it was absent.
            storyGroups = decodedStoryGroups
            ad = decodedAd
        }
        compositeDecoder.endStructure(descriptor)
        return StoryGroupList(presenceMask, storyGroups, ad)
    }
}
