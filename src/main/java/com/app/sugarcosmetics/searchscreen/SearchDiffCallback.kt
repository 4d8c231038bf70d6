/*
 * Tells the paged list which results are the same item (by id) and which need no rebind (by
 * equals).
 */
package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.search.Results

class SearchDiffCallback : DiffUtil.ItemCallback<Results>() {
    override fun areItemsTheSame(oldItem: Results, newItem: Results): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Results, newItem: Results): Boolean = oldItem == newItem
}
