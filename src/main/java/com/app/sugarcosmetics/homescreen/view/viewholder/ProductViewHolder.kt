package com.app.sugarcosmetics.homescreen.view.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the product card view to RecyclerView; the adapter looks its views up by id on each bind.
 */
class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
