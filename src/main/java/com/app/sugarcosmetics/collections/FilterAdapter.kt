/*
 * Shows one checkbox row per FilterConvertedObject and hands every checkbox change and row click
 * to FiltersActivity, which can find the affected filter value through the tag stored on the view.
 */
package com.app.sugarcosmetics.collections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.FilterConvertedObject
import kotlinx.android.synthetic.main.adapter_filters_child.view.*

class FilterAdapter(

    private val activity: FiltersActivity, var items: ArrayList<FilterConvertedObject>?
) : RecyclerView.Adapter<ItemViewHolder>() {

    var selectionEnabled: Boolean = false
        set

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        val filterObject = items?.get(position)
        holder.itemView.textview_filter.text = filterObject?.value
        val isSelected = filterObject?.isValueSelected
        // When isValueSelected is null, neither the checkbox nor the row's clickability is
        // touched, so a recycled holder keeps the state of its previous binding.
        isSelected?.let {
            holder.itemView.checkbox_filter.isChecked = it
            holder.itemView.child.isClickable = it
        }
        // Both views carry the same object under tag_filter_converted_object, so whichever one
        // fires, the activity can read back the bound filter.
        holder.itemView.checkbox_filter.setTag(R.string.tag_filter_converted_object, filterObject)
        holder.itemView.child.setTag(R.string.tag_filter_converted_object, filterObject)
        holder.itemView.checkbox_filter.setOnCheckedChangeListener(activity)
        holder.itemView.child.setOnClickListener(activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.adapter_filters_child, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
