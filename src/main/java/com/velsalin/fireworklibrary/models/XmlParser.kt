/*
 * Sorts an ad XML response into inline, redirect or invalid. parseResponse first scans the raw
 * text line by line to choose a format. It then builds a pull parser over the same string, moves
 * it to the first start tag and passes it to the matching parse method. Each parse method requires
 * that tag to be the expected root, then walks events until its target tag appears. The result is
 * a VastType value paired with the tag's text for redirects, or an empty string otherwise.
 */
package com.velsalin.fireworklibrary.models

import android.util.Xml
import java.io.InputStream
import java.io.StringReader
import java.nio.charset.StandardCharsets
import org.xmlpull.v1.XmlPullParser

object XmlParser {

    /**
     * require throws if the current tag is not the VMAP root. The method returns the text of the
     * first AdTagURI whose next event is text. If no such AdTagURI exists, it returns INVALID when
     * the document ends.
     */
    fun parseVmap(parser: XmlPullParser): Pair<String, String> {
        var eventType = parser.eventType
        parser.require(XmlPullParser.START_TAG, namespace, VMAP_START_TAG)
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
                if (parser.name == VMAP_AD_TAG) {
                    if (parser.next() == XmlPullParser.TEXT) {
                        return Pair(VastType.REDIRECT.value, parser.text)
                    }
                }
            }
            eventType = parser.next()
        }
        return Pair(VastType.INVALID.value, "")
    }

    /**
     * Works like parseVmap, but with the Playlist root and Ad tags.
     */
    fun parsePlaylist(parser: XmlPullParser): Pair<String, String> {
        var eventType = parser.eventType
        parser.require(XmlPullParser.START_TAG, namespace, GOOGLE_START_TAG)
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
                if (parser.name == AD_TAG) {
                    if(parser.next() == XmlPullParser.TEXT) {
                        return Pair(VastType.REDIRECT.value, parser.text)
                    }
                }
            }
            eventType = parser.next()
        }
        return Pair(VastType.INVALID.value, "")
    }

    /**
     * Whichever tag comes first in the document decides the result. An InLine tag yields VALID
     * with empty text. A VASTAdTagURI with direct text yields REDIRECT with that URI text.
     */
    private fun parseVast(parser: XmlPullParser): Pair<String, String> {
        var eventType = parser.eventType
        parser.require(XmlPullParser.START_TAG, namespace, VAST_START_TAG)
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
                when {
                    parser.name == AD_INLINE -> {
                        return Pair(VastType.VALID.value, "")
                    }
                    parser.name == REDIRECT_TAG -> {
                        val tag = parser.next()
                        if(tag == XmlPullParser.TEXT) {
                            return Pair(VastType.REDIRECT.value, parser.text)
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        return Pair(VastType.INVALID.value, "")
    }

    // Picks the format from the first line that mentions one of the known root tags.
    fun detectFormat(inputStream: InputStream):XmlFormat {
        // The order of the checks matters: a line containing both VAST and VMAP is reported as
        // VAST. Matching is by substring, so a marker inside an attribute or in text also counts.
        val bufferedReader = inputStream.reader(StandardCharsets.UTF_8).buffered()
        var line = bufferedReader.readLine()
        while (line != null) {
            when {
                line.contains(XmlFormat.VAST.value) -> return XmlFormat.VAST
                line.contains(XmlFormat.VMAP.value) -> return XmlFormat.VMAP
                line.contains(XmlFormat.GOOGLE_CUSTOM.value) -> return XmlFormat.GOOGLE_CUSTOM
            }
            line = bufferedReader.readLine()
        }
        return XmlFormat.UNKNOW
    }

    // Returns the VastType value and, for redirects, the redirect text.
    fun parseResponse(response: String): Pair<String, String> {
        // Detection reads its own byte stream of the response, so the pull parser below still
        // starts at the beginning.
        val format = detectFormat(response.byteInputStream())
        val parser: XmlPullParser = Xml.newPullParser()
        parser.setInput(StringReader(response))
        // nextTag skips the prolog and whitespace to reach the root start tag that the require
        // calls expect. It throws if non-whitespace text comes first.
        parser.nextTag()
        return when (format) {
            XmlFormat.VAST -> parseVast(parser)
            XmlFormat.VMAP -> parseVmap(parser)
            XmlFormat.GOOGLE_CUSTOM -> parsePlaylist(parser)
            else -> Pair(VastType.INVALID.value, "")
        }
    }
}
