package com.fentavio.storyly.data

/**
 * Reordering constants changes their ordinals, while appending keeps existing ones.
 */
internal enum class FillType {
    Color,
    Gradient,
    ImageUrl,
    ImagePath
}
