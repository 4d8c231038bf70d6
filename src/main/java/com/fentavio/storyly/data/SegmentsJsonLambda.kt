/*
 * Writes the segments key of a request JSON object from the init's segmentation settings. It
 * writes JSON null when dynamic segmentation is on or when there is no init, segmentation or label
 * set. Otherwise it writes an array of the labels in iteration order.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.StorylyInit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put

internal class SegmentsJsonLambda(
    val storylyInit: StorylyInit?
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            // For example, labels a and b with dynamic segmentation off give ["a","b"], the same
            // labels with it on give null, and an empty label set gives [] rather than null.
            put("segments", (
                if (storylyInit?.segmentation?.isDynamicSegmentationEnabled == true) {
                    JsonNull
                } else {
                    storylyInit?.segmentation?.labels?.let { labels ->
                        if (labels.isEmpty()) {
                            JsonArray(emptyList())
                        } else {
                            buildJsonArray {
                                labels.forEachIndexed { index, label ->
                                    add(label)
                                }
                            }
                        }
                    } ?: JsonNull
                }
            ))
        }
    }
}
