/*
 * Holds the single integer payload returned when a search is deleted.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class DeleteSearch(
    val search: Int
)
