package com.fentavio.storyly.data

import android.os.Parcelable
import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryMedia
import com.fentavio.storyly.StoryType
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelize only writes primary constructor properties, so viewTime, lastUpdated and isSeen are
 * lost when parceled.
 */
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

    var viewTime: Long = 0
    var lastUpdated: Long = 0
    var isSeen = false
    /**
     * Computed once at construction; null when endDate is null or parsing yields null.
     */
    val endTimestamp: Long? = endDate?.let { LayerUtils.createDateFormat().parse(it)?.time }

    /**
     * Media is deep-copied. viewTime and isSeen carry over, but lastUpdated starts again at 0.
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
     * Equality ignores viewTime, lastUpdated and isSeen, so a seen and an unseen copy compare
     * equal. hashCode uses the same fields, which keeps the two consistent.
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

    override fun toString(): String {
        return "StorylyItem(storyId=$storyId, media=$media, duration=$duration, title=$title, order=$order, type=$type, endDate=$endDate, isSharable=$isSharable)"
    }
}
