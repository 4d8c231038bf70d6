/*
 * Tells DiffUtil that two Sections are the same item when their ids match, and that their contents
 * are unchanged when they are equal by ==.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.homeV2.Section

class SectionDiffCallback internal constructor() :
    DiffUtil.ItemCallback<Section>() {
    override fun areContentsTheSame(oldItem: Section, newItem: Section): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Section, newItem: Section): Boolean {
        return oldItem.id == newItem.id
    }
}
