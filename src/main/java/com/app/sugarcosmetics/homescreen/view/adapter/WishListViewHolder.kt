/*
 * Wraps one wishlist row view for RecyclerView, keeping it as rowView.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WishListViewHolder(view:View):RecyclerView.ViewHolder(view){
    private val rowView = view
}
