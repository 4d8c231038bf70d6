package com.velsalin.fireworklibrary.models

import com.google.gson.annotations.SerializedName

/**
 * Where the next page of a REST feed starts; empty when there is none.
 */
data class Paging(
    @SerializedName("next")
    val next: String
)
