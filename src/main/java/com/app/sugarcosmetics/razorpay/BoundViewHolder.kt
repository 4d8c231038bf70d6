/*
 * Plain RecyclerView holder for an item view; it adds nothing to the base holder.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BoundViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

}
