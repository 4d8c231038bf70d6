package com.fentavio.storyly.data

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add

/**
 * Adds the segmentation labels of the init data to a JSON array.
 */
internal class SegmentLabelsWriter(
    val segmentsJsonLambda: SegmentsJsonLambda
) : (JsonArrayBuilder) -> Unit {
    override operator fun invoke(builder: JsonArrayBuilder) {
        with(builder) {
            // A null label list adds nothing, so the array stays empty; labels are appended in
            // their stored order.
            segmentsJsonLambda.storylyInit?.segmentation?.labels?.forEach {
                add(it)
            }
        }
    }
}
