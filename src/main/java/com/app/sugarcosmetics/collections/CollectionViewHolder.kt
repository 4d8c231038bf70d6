/*
 * A plain RecyclerView holder that only wraps an item view of the collection list.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
