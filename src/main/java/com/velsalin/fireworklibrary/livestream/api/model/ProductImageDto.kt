/*
 * One image URL of a product, as the API sends it.
 */
package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

data class ProductImageDto(
    @SerializedName("url")
    val url: String
)
