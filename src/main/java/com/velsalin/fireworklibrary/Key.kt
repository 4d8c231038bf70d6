package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.utils.Util

/**
 * Base URLs of the pixel and visitor-event hosts. FwSDK sets them once it is initialized; the
 * setting fw.pixel.url, when given, replaces the host the code sets.
 */
internal object Key {
    private const val PIXEL_HOST = "https://p2.fwpixel.com/"

    private var pixelBaseUrl = Util.hostSetting("fw.pixel.url", PIXEL_HOST)
    private var visitorEventBaseUrl = Util.hostSetting("fw.pixel.url", PIXEL_HOST)

    /** Base URL of the visitor events, ending with a slash. */
    fun baseUrl(): String = visitorEventBaseUrl

    fun getPixelBaseUrl(): String = pixelBaseUrl

    fun setPixelBaseUrl(url: String) {
        pixelBaseUrl = Util.hostSetting("fw.pixel.url", url)
    }

    fun setVisitorEventBaseUrl(url: String) {
        visitorEventBaseUrl = Util.hostSetting("fw.pixel.url", url)
    }
}
