/*
 * Groups one user search record with trending-search, hot-pick and wishlist data.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class Resbody(
    val userSearch: UserSearch,
    val trendingSearches: List<TrendingSearches>,
    val hotPicks: List<HotPicks>,
    val wishlist: Wishlist
)
