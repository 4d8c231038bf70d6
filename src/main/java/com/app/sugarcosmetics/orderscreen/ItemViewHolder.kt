/*
 * Holds one inflated item view for a RecyclerView; it adds no binding logic.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View

class ItemViewHolder(itemView: View):androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
