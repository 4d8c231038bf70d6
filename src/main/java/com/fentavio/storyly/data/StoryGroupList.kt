/*
 * Holds the story groups with optional ad metadata and moves both through Parcel and through
 * kotlinx.serialization. The secondary constructor throws MissingFieldException when bit 1 of the
 * mask, story_groups, is clear, and keeps metadata only when bit 2 is set. write$Self writes the
 * same two elements back out.
 */
package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.ListSerializer

/**
 * Serialization goes through StorylyDataSerializer.
 */
@Serializable(with = StorylyDataSerializer::class)
internal class StoryGroupList(
        val storyGroups: List<StorylyGroupItem>,
        val metadata: AdConfig2? = null
) : Parcelable {
    // Deserialization constructor: bits of seen tell which elements were read
    constructor(seen: Int, storyGroups: List<StorylyGroupItem>?, metadata: AdConfig2?) : this(
            if ((seen and 1) == 0) throw MissingFieldException("story_groups", "com.fentavio.storyly.data.StorylyData") else storyGroups!!,
            if ((seen and 2) != 0) metadata else null
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the group count, each group in turn, then a 1 or 0 flag with metadata
     * following only when it is present; anything reading the parcel has to follow this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(storyGroups.size)
            storyGroups.forEach {
                it.writeToParcel(this, 0)
            }
            if (metadata != null) {
                writeInt(1)
                metadata.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = StoryGroupListCreator()

        @JvmStatic
        fun `write$Self`(self: StoryGroupList, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeSerializableElement(
                serialDesc,
                0,
                ListSerializer(StorylyGroupItem.serializer()),
                self.storyGroups
            )
            // Metadata is left out when null, unless the format asks for defaults to be encoded.
            if (self.metadata != null || output.shouldEncodeElementDefault(serialDesc, 1)) {
                output.encodeNullableSerializableElement(serialDesc, 1, AdDataSerializer, self.metadata)
            }
        }
    }
}
