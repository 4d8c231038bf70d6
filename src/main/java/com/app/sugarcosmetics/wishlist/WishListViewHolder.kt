/*
 * A plain holder for one inflated wish-list row; WishListAdapter does all the binding.
 */
package com.app.sugarcosmetics.wishlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WishListViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
