/*
 * Tells DiffUtil that two Result entries are the same item when their ids match and unchanged when
 * they are equal, so the adapter can work out item-level updates.
 */
package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.collection.Result

class ResultDiffCallback : DiffUtil.ItemCallback<Result>() {

    // Same contents
    override fun areContentsTheSame(oldItem: Result, newItem: Result): Boolean {
        return oldItem == newItem
    }
    // Same item, matched by id
    override fun areItemsTheSame(oldItem: Result, newItem: Result): Boolean {
        return oldItem.id == newItem.id
    }
}
