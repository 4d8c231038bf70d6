package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An image URL.
 */
@Parcelize
data class Image(
    var src: String? = null
) : Parcelable
