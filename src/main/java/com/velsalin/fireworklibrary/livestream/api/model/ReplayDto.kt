/*
 * Replay of a live stream as the API sends it; url may be null.
 */
package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

data class ReplayDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("url")
    val url: String?
)
