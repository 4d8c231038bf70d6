package com.fentavio.storyly.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * @param type The type of the layer.
 * @param layerId Unique id of the layer.
 * @param storylyLayer The content of the layer.
 * @param startTime The start time to display layer.
 * @param endTime The end time to hide layer.
 */
@Serializable(with = StorylyLayerItemSerializer::class)
@Parcelize
internal data class StorylyLayerItem(
    val type: String,
    val layerId: String,
    val storylyLayer: BaseLayer,
    val startTime: Long?,
    val endTime: Long?,
) : Parcelable {
    /** The layer's content, as the layer views read it. */
    val layer: BaseLayer get() = storylyLayer

    /**
     * The serializer is typed nullable because decoding returns null for unusable items. Times set
     * by it are in milliseconds.
     */
    companion object {
        /**
         * Serializer of [StorylyLayerItem]
         */
        val serializer: KSerializer<StorylyLayerItem?> = StorylyLayerItemSerializer
    }
}
