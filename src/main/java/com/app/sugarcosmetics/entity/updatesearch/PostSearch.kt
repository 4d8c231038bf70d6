/*
 * Wraps one non-null UserSearch as the body of PostSearchResponse.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class PostSearch(
    val userSearch: UserSearch
)
