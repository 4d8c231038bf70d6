package com.app.sugarcosmetics.review.adapter

import androidx.recyclerview.widget.c0
import com.app.sugarcosmetics.entity.review.Rows

class ReviewDiffCallback : c0<Rows>() {
    /**
     * Rows with the same review_id count as the same item.
     */
    override fun b(oldItem: Rows, newItem: Rows): Boolean {
        return oldItem.review_id == newItem.review_id
    }

    /**
     * Contents match only when the rows are equal as a whole.
     */
    override fun a(oldItem: Rows, newItem: Rows): Boolean {
        return oldItem == newItem
    }
}
