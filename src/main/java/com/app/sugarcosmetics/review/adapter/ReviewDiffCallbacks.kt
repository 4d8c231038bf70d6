/*
 * Holds one shared ReviewDiffCallback instance, which ReviewAdapter gives to PagedListAdapter.
 */
package com.app.sugarcosmetics.review.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.review.Rows

object ReviewDiffCallbacks {
    private val diffCallback: DiffUtil.ItemCallback<Rows> = ReviewDiffCallback()
    fun getDiffCallback() = diffCallback
}
