package com.velsalin.fireworklibrary.models

/**
 * What XmlParser found in a VAST document: an ad, a wrapper pointing at another tag, or neither.
 */
enum class VastType(val value: String) {
    VALID("valid"),
    REDIRECT("redirect"),
    INVALID("invalid")
}
