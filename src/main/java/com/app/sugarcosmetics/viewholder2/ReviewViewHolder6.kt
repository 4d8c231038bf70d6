/*
 * Holds a RecyclerView item view; it adds no fields or binding.
 */
package com.app.sugarcosmetics.viewholder2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ReviewViewHolder6(itemView : View) : RecyclerView.ViewHolder(itemView){
}
