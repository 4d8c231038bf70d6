/*
 * Lists four fill kinds, serialized under an image-layer source-type name rather than FillType.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.fentavio.storyly.data.StorylyImageLayer.ImageSourceType")
internal enum class FillType {
    Color,
    Gradient,
    ImageUrl,
    ImagePath
}
