/*
 * Mirrors Image field for field as a separate type, and every field here is nullable too,
 * including each entry in variant_ids.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class Images(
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
