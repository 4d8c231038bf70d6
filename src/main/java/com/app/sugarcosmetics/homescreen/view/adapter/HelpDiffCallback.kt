/*
 * Compares help entries by Type alone, both for identity and for content. Two entries with equal
 * Type count as the same unchanged item, so a change in any other field does not rebind the row.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.Help

class HelpDiffCallback: DiffUtil.ItemCallback<Help>() {
    override fun areItemsTheSame(oldItem: Help, newItem: Help): Boolean {
        return oldItem.Type == newItem.Type
    }

    override fun areContentsTheSame(oldItem: Help, newItem: Help): Boolean {
        return oldItem.Type == newItem.Type
    }
}
