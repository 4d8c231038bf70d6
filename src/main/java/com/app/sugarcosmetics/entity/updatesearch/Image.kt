/*
 * Product image record in which every field is nullable, including each entry inside variant_ids,
 * so readers must null-check every value.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class Image(
    val id: Long?,
    val product_id: Long?,
    val position: Long?,
    val created_at: String?,
    val updated_at: String?,
    val alt: String?,
    val width: Long?,
    val height: Long?,
    val src: String?,
    val variant_ids: List<Long?>?,
    val admin_graphql_api_id: String?
)
