/*
 * Models one story in a group: the decoded fields, playback state, and an end timestamp parsed
 * from endDate. The deserialization constructor enforces six required keys through the seen mask,
 * and only then overwrites the state fields that were present. Equality, hashing and toString
 * cover only the eight constructor properties.
 */
package com.fentavio.storyly.data

import android.os.Parcelable
import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryMedia
import com.fentavio.storyly.StoryType
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
internal class StoryItem(
    @SerialName("story_id")
    val storyId: Int,
    val media: StorylyMediaItem,
    var duration: Long,
    var title: String?,
    var order: Int,
    val type: StoryType,
    val endDate: String? = null,
    val isSharable: Boolean? = null
) : Parcelable {

    /**
     * Playback state sits outside the constructor, so it starts at 0 or false and is ignored by
     * equals and hashCode.
     */
    var viewTime: Long = 0
    var lastUpdated: Long = 0
    var isSeen = false
    /**
     * This is computed once during construction through createDateFormat. A null endDate leaves it
     * null, and the private setter limits later changes to code inside this class.
     */
    var endTimestamp: Long? = endDate?.let { createDateFormat().parse(it)?.time }
        private set

    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(
        seen: Int,
        storyId: Int,
        media: StorylyMediaItem?,
        duration: Long,
        title: String?,
        order: Int,
        type: StoryType?,
        endDate: String?,
        isSharable: Boolean?,
        viewTime: Long,
        lastUpdated: Long,
        isSeen: Boolean,
        endTimestamp: Long?,
    ) : this(
        storyId = if ((seen and 1) == 0) throw MissingFieldException("story_id", "com.fentavio.storyly.data.StorylyItem") else storyId,
        media = if ((seen and 2) == 0) throw MissingFieldException("media", "com.fentavio.storyly.data.StorylyItem") else media!!,
        duration = if ((seen and 4) == 0) throw MissingFieldException("duration", "com.fentavio.storyly.data.StorylyItem") else duration,
        title = if ((seen and 8) == 0) throw MissingFieldException("title", "com.fentavio.storyly.data.StorylyItem") else title,
        order = if ((seen and 0x10) == 0) throw MissingFieldException("order", "com.fentavio.storyly.data.StorylyItem") else order,
        type = if ((seen and 0x20) == 0) throw MissingFieldException("type", "com.fentavio.storyly.data.StorylyItem") else type!!,
        endDate = if ((seen and 0x40) != 0) endDate else null,
        isSharable = if ((seen and 0x80) != 0) isSharable else null,
    ) {
        // Bits 0x100 to 0x800 belong to non-constructor properties and are applied only when read.
        // For example, seen = 0x13F passes the required check, leaves endDate and isSharable null,
        // restores viewTime, and keeps lastUpdated at 0 and isSeen false.
        if ((seen and 0x100) != 0) this.viewTime = viewTime
        if ((seen and 0x200) != 0) this.lastUpdated = lastUpdated
        if ((seen and 0x400) != 0) this.isSeen = isSeen
        // When element 11 was absent, the value derived from endDate is kept.
        if ((seen and 0x800) != 0) this.endTimestamp = endTimestamp
    }

    /**
     * Carries over viewTime and isSeen but not lastUpdated, so the copy's lastUpdated is 0. The
     * primary constructor recomputes endTimestamp from endDate.
     */
    fun copy(): StoryItem {
        val storyItem = StoryItem(
            storyId = storyId,
            media = this.media.deepCopy(),
            duration = this.duration,
            title = this.title,
            order = this.order,
            type = this.type,
            endDate = this.endDate,
            isSharable = this.isSharable,
        )
        storyItem.viewTime = this.viewTime
        storyItem.isSeen = this.isSeen
        return storyItem
    }

    /**
     * storyId becomes id and title becomes name. The item type and the media's url and actionUrl
     * form the StoryMedia.
     */
    fun toStory() = Story(
        id = this.storyId,
        name = this.title,
        order = this.order,
        isSeen = this.isSeen,
        media = StoryMedia(
            type = this.type,
            url = this.media.url,
            actionUrl = this.media.actionUrl
        )
    )

    /**
     * Items that differ only in viewTime, lastUpdated, isSeen or endTimestamp compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StoryItem) return false

        if (storyId != other.storyId) return false
        if (media != other.media) return false
        if (duration != other.duration) return false
        if (title != other.title) return false
        if (order != other.order) return false
        if (type != other.type) return false
        if (endDate != other.endDate) return false
        if (isSharable != other.isSharable) return false

        return true
    }

    /**
     * Folds the same eight properties as equals with multiplier 31, with null counting as 0, so
     * equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = storyId
        result = 31 * result + media.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (isSharable?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the constructor properties only, under the label StorylyItem.
     */
    override fun toString(): String {
        return "StorylyItem(storyId=$storyId, media=$media, duration=$duration, title=$title, order=$order, type=$type, endDate=$endDate, isSharable=$isSharable)"
    }
}
