package com.velsalin.fireworklibrary.models

import com.google.gson.annotations.SerializedName

/**
 * One page of a REST video feed.
 */
data class VideoFeed(
    @SerializedName("paging")
    val paging: Paging,
    @SerializedName("videos")
    val videos: List<Video>
)
