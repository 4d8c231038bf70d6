/*
 * Holds the text, image URL and link for a hot pick, all nullable.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class HotPicks(val product_text: String?, val imageURL: String?, val link: String?)
