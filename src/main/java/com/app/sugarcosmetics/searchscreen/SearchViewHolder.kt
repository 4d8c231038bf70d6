/*
 * Bare RecyclerView holder that only wraps the item view, with no bindings.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
