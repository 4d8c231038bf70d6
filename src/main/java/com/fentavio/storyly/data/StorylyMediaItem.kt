/*
 * Holds one story media entry and moves it through three channels: JSON through
 * StorylyMediaItemSerializer, which calls the seen-mask constructor; Android Parcel through
 * writeToParcel and the CREATOR companion; and in-memory cloning through deepCopy. createTime is
 * derived from createDate when the object is built, and externalView is attached afterwards.
 * Neither of these two is written to the parcel, and neither takes part in equals, hashCode or
 * toString. createFromParcel must read the fields in exactly the order writeToParcel writes them.
 */
package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable
import com.fentavio.storyly.external.StorylyExternalView
import kotlinx.serialization.MissingFieldException
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = StorylyMediaItemSerializer::class)
internal data class StorylyMediaItem(
    val url: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerialName("action_url")
    var actionUrl: String?,
    var layers: List<StorylyLayerItem?>?,
    @SerialName("layers_url")
    var layersUrl: String?,
    val html: String?,
    val data: List<DataItem>?,
    @SerialName("create_date")
    val createDate: String?,
) : Parcelable {

    /**
     * Holds the milliseconds from parsing createDate with createDateFormat, and stays null when
     * createDate is null. Only the serializer constructor can replace it, through the private
     * setter.
     */
    var createTime = createDate?.let { createDate ->
        createDateFormat().parse(createDate)?.time
    }
        private set

    /**
     * It sits outside the primary constructor, so copy(), parcel round trips and equality all
     * ignore it. deepCopy hands the same instance to the copy.
     */
    var externalView: StorylyExternalView? = null

    // Used by the serializer; `seen` marks which elements were present in the input
    internal constructor(
        seen: Int,
        url: String?,
        thumbnailUrl: String?,
        actionUrl: String?,
        layers: List<StorylyLayerItem?>?,
        layersUrl: String?,
        html: String?,
        data: List<DataItem>?,
        createDate: String?,
        createTime: Long?,
        externalView: StorylyExternalView?,
    ) : this(
        url = if (seen and 1 != 0) url!! else throw MissingFieldException("url", "com.fentavio.storyly.data.StorylyMediaItem"),
        thumbnailUrl = if (seen and 2 != 0) thumbnailUrl else null,
        actionUrl = if (seen and 4 != 0) actionUrl else null,
        layers = if (seen and 8 != 0) layers else null,
        layersUrl = if (seen and 0x10 != 0) layersUrl else null,
        html = if (seen and 0x20 != 0) html else null,
        data = if (seen and 0x40 != 0) data else null,
        createDate = if (seen and 0x80 != 0) createDate else null,
    ) {
        // Bit 0x100 marks createTime; when it is clear, the value derived from createDate in the
        // initializer is kept. For example, input holding only url and create_date gives seen
        // 0x81, so thumbnailUrl, actionUrl, layers, layersUrl, html and data are null and
        // createTime comes from the date.
        if (seen and 0x100 != 0) {
            this.createTime = createTime
        }
        this.externalView = if (seen and 0x200 != 0) externalView else null
    }

    override fun describeContents() = 0

    /**
     * The layout is url, thumbnailUrl and actionUrl, then layers as an int 1 or 0 for present or
     * null, its size, and per element a 1 followed by the layer or a lone 0. Then come layersUrl
     * and html, then data as flag, size and items with no per-item flag, and last createDate.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        dest.writeString(actionUrl)
        layers?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { layer ->
                layer?.let {
                    dest.writeInt(1)
                    layer.writeToParcel(dest, 0)
                } ?: kotlin.run {
                    dest.writeInt(0)
                }
            }
        } ?: kotlin.run {
            dest.writeInt(0)
        }
        dest.writeString(layersUrl)
        dest.writeString(html)
        data?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { dataItem ->
                dataItem.writeToParcel(dest, 0)
            }
        } ?: kotlin.run {
            dest.writeInt(0)
        }
        dest.writeString(createDate)
    }

    override fun toString(): String {
        return "StorylyMediaItem(url=$url, thumbnailUrl=$thumbnailUrl, actionUrl=$actionUrl, layers=$layers, layersUrl=$layersUrl, html=$html, data=$data, createDate=$createDate)"
    }

    /**
     * Compares only the eight constructor properties, so two items that differ only in createTime
     * or externalView are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorylyMediaItem) return false

        if (url != other.url) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (actionUrl != other.actionUrl) return false
        if (layers != other.layers) return false
        if (layersUrl != other.layersUrl) return false
        if (html != other.html) return false
        if (data != other.data) return false
        if (createDate != other.createDate) return false

        return true
    }

    /**
     * Mixes the same eight fields as equals with the usual 31 multiplier, which keeps equal items
     * hashing alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        result = 31 * result + (layers?.hashCode() ?: 0)
        result = 31 * result + (layersUrl?.hashCode() ?: 0)
        result = 31 * result + (html?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (createDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds new ArrayLists for layers and data, and a null list becomes an empty list. Each
     * listed layer kind is cloned with its data class copy(); a null entry or a layer of any other
     * kind becomes null in the new list. Data items are copied with copy(), and createTime is
     * recomputed by the initializer from createDate.
     */
    fun deepCopy(): StorylyMediaItem {
        return StorylyMediaItem (
            url = url,
            thumbnailUrl = thumbnailUrl,
            actionUrl = actionUrl,
            layers = ArrayList(layers?.map { layerItem ->
                layerItem?.let { item ->
                    val clonedStorylyLayer = when (item.storylyLayer) {
                        is StorylySwipeActionLayer -> item.storylyLayer.copy()
                        is StorylyButtonActionLayer -> item.storylyLayer.copy()
                        is StorylyTextLayer -> item.storylyLayer.copy()
                        is StorylyEmojiLayer -> item.storylyLayer.copy()
                        is StorylyImageLayer -> item.storylyLayer.copy()
                        is StorylyPollLayer -> item.storylyLayer.copy()
                        is StorylyCountDownLayer -> item.storylyLayer.copy()
                        is ProductLayer -> item.storylyLayer.copy()
                        is QuizLayer -> item.storylyLayer.copy()
                        is RatingLayer -> item.storylyLayer.copy()
                        else -> null
                    }
                    // The new layer item keeps the original type, id and start and end times,
                    // wrapped around the cloned layer.
                    clonedStorylyLayer?.let { layer ->
                        StorylyLayerItem(
                            item.type, item.layerId, layer, item.startTime, item.endTime
                        )
                    }
                }
            } ?: listOf()),
            layersUrl = layersUrl,
            html = html,
            data = ArrayList(data?.map { dataItem ->
                dataItem.copy()
            } ?: listOf()),
            createDate = createDate,
        ).also { copiedItem ->
            copiedItem.externalView = externalView
        }
    }

    companion object CREATOR : Parcelable.Creator<StorylyMediaItem> {
        /**
         * Reads the fields in the same order writeToParcel writes them. An entry whose flag is 0
         * is not added, so null layers are not restored, and lists written as absent come back as
         * empty lists rather than null.
         */
        override fun createFromParcel(`in`: Parcel): StorylyMediaItem {
            val url = `in`.readString()
            val thumbnailUrl = `in`.readString()
            val actionUrl = `in`.readString()

            val layers = mutableListOf<StorylyLayerItem>()
            val layersListIsNull = `in`.readInt()
            if (layersListIsNull != 0) {
                val layersSize = `in`.readInt()
                for (index in 0 until layersSize) {
                    val layerItemIsNull = `in`.readInt()
                    if (layerItemIsNull != 0) {
                        val layerItem = parcelableCreator<StorylyLayerItem>().createFromParcel(`in`)
                        layers.add(layerItem)
                    }
                }
            }
            val layersUrl = `in`.readString()
            val html = `in`.readString()
            val data = mutableListOf<DataItem>()
            val dataListIsNull = `in`.readInt()
            if (dataListIsNull != 0) {
                val dataSize = `in`.readInt()
                for (index in 0 until dataSize) {
                    data.add(DataItem.CREATOR.createFromParcel(`in`) as DataItem)
                }
            }
            val createDate = `in`.readString()

            // url is never null on the writing side, so the string read back here is present.
            return StorylyMediaItem (
                url = url!!,
                thumbnailUrl = thumbnailUrl,
                actionUrl = actionUrl,
                layers = layers,
                layersUrl = layersUrl,
                html = html,
                data = data,
                createDate = createDate
            )
        }

        override fun newArray(size: Int): Array<StorylyMediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
