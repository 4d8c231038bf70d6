/*
 * Treats two rows as the same review when their review_id matches, and as unchanged only when the
 * whole Rows objects are equal.
 */
package com.app.sugarcosmetics.review.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.review.Rows

class ReviewDiffCallback : DiffUtil.ItemCallback<Rows>() {
    override fun areItemsTheSame(oldItem: Rows, newItem: Rows): Boolean {
        return oldItem.review_id == newItem.review_id
    }

    override fun areContentsTheSame(oldItem: Rows, newItem: Rows): Boolean {
        return oldItem == newItem
    }
}
