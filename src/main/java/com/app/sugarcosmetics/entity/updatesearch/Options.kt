/*
 * Product option with a name, a position and a nullable list of nullable string values.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class Options(
    val id: Long?,
    val product_id: Long?,
    val name: String?,
    val position: Long?,
    val values: List<String?>?
)
