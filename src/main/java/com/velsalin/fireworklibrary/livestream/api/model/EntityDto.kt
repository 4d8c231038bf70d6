/*
 * Type and id pair naming an entity in live stream replies.
 */
package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

data class EntityDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: String
)
