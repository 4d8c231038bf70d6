/*
 * Names the XML response formats, each paired with the marker text that detectFormat searches for.
 */
package com.velsalin.fireworklibrary.models

enum class XmlFormat(val value: String) {
    VAST("VAST"),
    VMAP("VMAP"),
    GOOGLE_CUSTOM("Playlist"),
    UNKNOW("unknow")
}
