package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * A story layer as reported to the host (in interaction events), with the layer's custom payload.
 */
@Keep
open class StoryComponent(
    val type: StoryComponentType?,
    val customPayload: String?
)

/**
 * A poll layer and the option the user picked (0 = left, 1 = right).
 */
@Keep
class StoryPollComponent(
    val pollText: String,
    val options: List<String>,
    val selectedOptionIndex: Int,
    customPayload: String?
) : StoryComponent(StoryComponentType.Poll, customPayload)
