package com.velsalin.fireworklibrary.livestream.api.model

import com.google.gson.annotations.SerializedName

/**
 * A product as api/products and the live stream API send it; filterAttributes are the option
 * names (e.g. "Shade") in the order the units' values combine.
 */
data class ProductDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("filter_attributes") val filterAttributes: List<String>,
    @SerializedName("units") val units: List<ProductUnitDto>,
    @SerializedName("images") val images: List<ProductImageDto>,
)
