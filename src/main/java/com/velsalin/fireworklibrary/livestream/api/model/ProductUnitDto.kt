/*
 * One purchasable unit of a product as the API sends it, with its option values by name.
 */
package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

/**
 * currencyCode reads the "currency" key, and ProductUnitMapper formats the price only when it is
 * present.
 */
data class ProductUnitDto(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("currency") val currencyCode: String?,
    @SerializedName("position") val position: Int,
    @SerializedName("url") val url: String?,
    @SerializedName("options") val options: Map<String, String>?,
)
