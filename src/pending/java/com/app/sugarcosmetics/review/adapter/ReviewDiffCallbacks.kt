package com.app.sugarcosmetics.review.adapter

import androidx.recyclerview.widget.c0
import com.app.sugarcosmetics.entity.review.Rows

/**
 * One callback instance is shared by every ReviewAdapter.
 */
object ReviewDiffCallbacks {
    private val diffCallback: c0<Rows> = ReviewDiffCallback()
    fun getDiffCallback() = diffCallback
}
