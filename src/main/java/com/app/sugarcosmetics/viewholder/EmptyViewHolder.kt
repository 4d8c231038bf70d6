/*
 * Bare view holder that wraps a row's view and adds no fields.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
