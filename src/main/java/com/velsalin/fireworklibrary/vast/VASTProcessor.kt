package com.velsalin.fireworklibrary.vast

import android.util.Xml
import com.velsalin.fireworklibrary.vast.model.TRACKING_EVENTS_TYPE
import com.velsalin.fireworklibrary.vast.model.VASTModel
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Reads the tracking part of a VAST document into [vastModel]: every Tracking element whose event
 * is a [TRACKING_EVENTS_TYPE], and the Linear creative's Duration. Wrapper tags are not followed.
 */
class VASTProcessor {

    var vastModel: VASTModel? = null
        private set

    /**
     * Text that is not XML throws XmlPullParserException, and vastModel keeps its earlier value.
     * Tracking elements of unknown events, without a URL, or progress ones without an offset are
     * left out.
     */
    fun parse(xml: String) {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        val events = HashMap<TRACKING_EVENTS_TYPE, MutableList<String>>()
        val progressOffsets = ArrayList<Pair<String, String>>()
        var duration: String? = null
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "Duration" -> duration = parser.nextText().trim()
                    "Tracking" -> {
                        val event = parser.getAttributeValue(null, "event")
                        val offset = parser.getAttributeValue(null, "offset")
                        val url = parser.nextText().trim()
                        val type = TRACKING_EVENTS_TYPE.values().firstOrNull { it.name == event }
                        if (type != null && url.isNotEmpty()) {
                            if (type == TRACKING_EVENTS_TYPE.progress) {
                                if (offset != null) progressOffsets.add(offset to url)
                            } else {
                                events.getOrPut(type) { ArrayList() }.add(url)
                            }
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        vastModel = VASTModel(events, duration, progressOffsets)
    }
}
