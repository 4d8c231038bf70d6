/*
 * A plain RecyclerView holder that wraps an item view and adds no fields.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CollectionViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
}
