/*
 * Holds an inflated row view for RecyclerView; it adds no fields or binding.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CollectionItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
}
