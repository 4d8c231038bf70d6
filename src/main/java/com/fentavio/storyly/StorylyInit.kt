package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * What a host gives a StorylyView: its storyly id (the token of every endpoint) and the user's
 * segmentation.
 */
@Keep
data class StorylyInit(
    val storylyId: String,
    val segmentation: StorylySegmentation = StorylySegmentation()
)

/**
 * The user's segment labels. With dynamic segmentation on, every group is fetched and each one is
 * kept or dropped by dynamicSegmentationCallback.
 */
@Keep
data class StorylySegmentation(
    val labels: Set<String>? = null,
    val isDynamicSegmentationEnabled: Boolean = false,
    val dynamicSegmentationCallback: StorylyDynamicSegmentationCallback = object : StorylyDynamicSegmentationCallback {}
)
