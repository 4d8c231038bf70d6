package com.fentavio.storyly.storylypresenter.vodoverlay

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class SeekPayloadBuilder(private val seek: SeekOverlay) :
    (JsonObjectBuilder) -> Unit {

    /**
     * target_time is the start plus the accumulated amount, e.g. 5000 + 20 = 5020.
     */
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("current_time", seek.seekStartTime)
        builder.put(
            "target_time",
            (seek.seekStartTime + seek.seekAmount)
        )
    }
}
