/*
 * A plain RecyclerView holder around the row view it is given, with no extra state.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlainItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
