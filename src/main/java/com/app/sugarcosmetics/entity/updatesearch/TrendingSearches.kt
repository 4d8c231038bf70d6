/*
 * Pairs a trending search's display text with its link; both fields are nullable.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class TrendingSearches(
    val product_text: String?,
    val link: String?
)
