package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable
import com.fentavio.storyly.StoryGroup
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds one story group decoded from JSON fields such as group_id and stories, together with
 * client-side state (seen flag, current story, cached unseen index) that equality, hashing and
 * parceling leave out. copy() makes an independent instance that can be changed on its own.
 * toStoryGroup() converts to the public StoryGroup, joining mediaHost and iconImageUrl into
 * iconUrl ("h/" + "i.png" gives "h/i.png", or "" if either is null). writeToParcel and CREATOR
 * must write and read the fields in the same order.
 */
@Serializable
internal class StorylyGroupItem (
    @SerialName("group_id")
    val groupId: Int,
    @SerialName("title")
    val title: String?,
    @SerialName("media_host")
    val mediaHost: String?,
    @SerialName("icon_image_url")
    val iconImageUrl: String?,
    @SerialName("order")
    val order: Int,
    @SerialName("stories")
    var stories: List<StoryItem>,
    val type: StorylyGroupType = StorylyGroupType.Default,
    var segments: Set<String>? = null,
    var template: StorylyTemplateItem? = null,
    val pinned: Boolean = false,
    val endDate: String? = null,
) : Parcelable {
    /**
     * Starts false and is never taken from the constructor, a parcel or copy(); only
     * toStoryGroup() reads it here.
     */
    var seen = false
    /**
     * When set, unseenCount returns it instead of scanning stories; copy() carries it over but
     * parceling drops it.
     */
    internal var cachedUnseenCount: Int? = null
    // index of the first unseen story, 0 when every story is seen
    val unseenCount: Int get() = cachedUnseenCount ?:
            Math.max(stories.indexOfFirst { it.isSeen.not() }, 0)

    /**
     * Computed once at construction by parsing endDate with createDateFormat(); null whenever
     * endDate is null.
     */
    val endTimeMillis: Long? = endDate?.let {
        createDateFormat().parse( it )?.time
    }

    /**
     * Not a constructor parameter, so copy() sets it after construction; the copy points at the
     * same StoryItem object, not at one of its own copied stories.
     */
    var currentStory: StoryItem? = null

    /**
     * Rebuilds stories from each StoryItem.copy() into a new mutable list and segments into a new
     * set, so changing the copy's collections leaves the original's alone; seen is not carried
     * over and starts false.
     */
    fun copy() =
        StorylyGroupItem (
            groupId = this.groupId,
            title = this.title,
            mediaHost = this.mediaHost,
            iconImageUrl = this.iconImageUrl,
            order = this.order,
            stories = this.stories.map { it.copy() }.toMutableList(),
            type = this.type,
            segments = this.segments?.toSet(),
            template = this.template?.copy(),
            pinned = this.pinned,
            endDate = this.endDate,
        ).apply {
            currentStory = this@StorylyGroupItem.currentStory
            cachedUnseenCount = this@StorylyGroupItem.cachedUnseenCount
        }

    // conversions

    fun toStoryGroup() =
        StoryGroup(
            groupId = groupId,
            title = title,
            iconUrl = if (mediaHost != null && iconImageUrl != null) mediaHost + iconImageUrl else "",
            order = order,
            seen = seen,
            stories = stories.map { it.toStory() },
        )

    override fun describeContents() = 0

    /**
     * Compares only the constructor fields, so two items that differ just in seen, currentStory or
     * cachedUnseenCount are equal.
     */
    override fun equals(other: Any?) =
        this === other || other is StorylyGroupItem
                && groupId == other.groupId
                && title == other.title
                && mediaHost == other.mediaHost
                && iconImageUrl == other.iconImageUrl
                && order == other.order
                && stories == other.stories
                && type == other.type
                && segments == other.segments
                && template == other.template
                && pinned == other.pinned
                && endDate == other.endDate

    /**
     * Mixes the same fields as equals with the usual 31 multiplier, so equal items get equal
     * hashes; nulls add 0 and pinned adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = groupId
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (mediaHost?.hashCode() ?: 0)
        result = 31 * result + (iconImageUrl?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + stories.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (segments?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (if (pinned) 1 else 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "StorylyGroupItem(groupId=$groupId, title=$title, mediaHost=$mediaHost, iconImageUrl=$iconImageUrl, order=$order, stories=$stories, type=$type, segments=$segments, template=$template, pinned=$pinned, endDate=$endDate)"

    // PARCEL

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match createFromParcel exactly, since a Parcel carries no field
        // names.
        dest.writeInt(groupId)
        dest.writeString(title)
        dest.writeString(mediaHost)
        dest.writeString(iconImageUrl)
        dest.writeInt(order)
        // The count tells the reader how many StoryItem records follow.
        dest.writeInt(stories.size)
        stories.forEach { it.writeToParcel(dest, 0) }
        // Written by enum name and read back with valueOf, so renaming a constant makes valueOf
        // throw on parcels written under the old name.
        dest.writeString(type.name)
        // A presence flag of 1 is followed by the size and the strings; a null set writes just 0.
        // Template below uses the same flag scheme.
        segments?.let { segs ->
            dest.writeInt(1)
            dest.writeInt(segs.size)
            segs.forEach { dest.writeString(it) }
        } ?: dest.writeInt(0)
        template?.let { it ->
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeInt(if (pinned) 1 else 0)
        dest.writeString(endDate)
    }

    companion object CREATOR : Parcelable.Creator<StorylyGroupItem> {
        override fun createFromParcel(parcel: Parcel): StorylyGroupItem {
            // Named arguments are evaluated in the order written, which keeps these reads aligned
            // with writeToParcel. The takeIf predicates consume the presence flags themselves, and
            // segments come back as a HashSet.
            return StorylyGroupItem(
                groupId = parcel.readInt(),
                title = parcel.readString(),
                mediaHost = parcel.readString(),
                iconImageUrl = parcel.readString(),
                order = parcel.readInt(),
                stories = with(parcel) { MutableList(readInt()) { parcelableCreator<StoryItem>().createFromParcel(this) } },
                type = StorylyGroupType.valueOf(parcel.readString()!!),
                segments = parcel.takeIf { parcel.readInt() != 0 }
                            ?.run { MutableList(readInt()) { parcel.readString() }.map { it!! }.toHashSet() },
                template = parcel.takeIf { parcel.readInt() == 1 }
                            ?.run { StorylyTemplateItem.CREATOR.createFromParcel(parcel) },
                pinned = parcel.readInt() == 1,
                endDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StorylyGroupItem?> {
            return arrayOfNulls(size)
        }
    }
}
