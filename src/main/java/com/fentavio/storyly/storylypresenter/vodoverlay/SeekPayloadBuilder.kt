package com.fentavio.storyly.storylypresenter.vodoverlay

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class SeekPayloadBuilder(private val seek: SeekOverlay) :
    (JsonObjectBuilder) -> Unit {

    /**
     * target_time is the start moved by the accumulated amount in the last direction, e.g. 5000 + 20 =
     * 5020 forward and 5000 - 20 = 4980 backward.
     */
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("current_time", seek.seekStartTime)
        builder.put(
            "target_time",
            (seek.seekStartTime + if (seek.lastDirection == true) -seek.seekAmount else seek.seekAmount)
        )
    }
}
