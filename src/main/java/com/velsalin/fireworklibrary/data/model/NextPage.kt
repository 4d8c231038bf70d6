package com.velsalin.fireworklibrary.data.model

import com.google.gson.annotations.SerializedName

/**
 * Where the next page of chat history starts, in seconds since the stream started.
 */
data class NextPage(
    @SerializedName("since")
    val since: Double?
)
