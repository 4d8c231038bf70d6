/*
 * Plain RecyclerView holder that keeps only the item view it is given.
 */
package com.app.sugarcosmetics.mycartscreen

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
