/*
 * Holds the request id Gson maps from a RequestId key.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.google.gson.annotations.SerializedName

data class ResponseMetadata(
    @SerializedName("RequestId")
    val requestId: String? = null
)
