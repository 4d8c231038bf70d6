/*
 * Holds global feed settings for ad labels.
 */
package com.velsalin.fireworklibrary

object VideoFeedProperties {

    var customAdLabelType: Int = AdLabelType.SPONSORED.type

    val displayAdLabel = false
}
