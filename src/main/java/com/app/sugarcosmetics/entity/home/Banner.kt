package com.app.sugarcosmetics.entity.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A banner image.
 */
@Parcelize
data class Banner(
    var image: String? = null
) : Parcelable
