package com.velsalin.fireworklibrary

/**
 * One ad placement of an AdConfig: the first ad after initialOffset played videos, then one every
 * adVideoInterval videos, tried through adTags in order.
 */
class Ad(
    val id: String,
    val adVideoInterval: Int,
    val initialOffset: Int,
    val refreshInterval: Int,
    val adTags: ArrayList<AdTag>
)
