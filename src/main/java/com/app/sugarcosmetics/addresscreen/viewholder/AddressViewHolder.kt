package com.app.sugarcosmetics.addresscreen.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for an address list item
 */
class AddressViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
}
