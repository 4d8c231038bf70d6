/*
 * Minimal view holder that keeps only the item view and caches no child views.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlainViewHolder(itemview: View) :
    RecyclerView.ViewHolder(itemview)
