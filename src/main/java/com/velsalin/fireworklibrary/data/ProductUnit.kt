/*
 * Product unit whose fields all default to null except position, which defaults to zero; name and
 * pricing fields are mutable.
 */
package com.velsalin.fireworklibrary.data

data class ProductUnit(
    val id: String? = null,
    val extId: String? = null,
    var name: String? = null,
    var price: Double? = null,
    var currencyCode: String? = null,
    var priceLiteral: String? = null,
    val position: Int = 0,
    val url: String? = null,
    val optionMap: HashMap<String, String>? = null
)
