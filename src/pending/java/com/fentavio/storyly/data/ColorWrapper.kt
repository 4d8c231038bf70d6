package com.fentavio.storyly.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A colour as an ARGB int. Read from a colour string ("#RRGGBB"); the companion is its
 * serializer, so ColorWrapper and ColorWrapper.nullable stand where a serializer is expected.
 */
@Serializable(with = ColorWrapperSerializer::class)
data class ColorWrapper(val color: Int) {
    companion object : KSerializer<ColorWrapper> by ColorWrapperSerializer
}
