/*
 * Customer id, mutable search-text list and createdAt/updatedAt strings; every field is nullable.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class UserSearch(
    val customer_id: Long?,
    val search_text: MutableList<String>?,
    val createdAt: String?,
    val updatedAt: String?
)
