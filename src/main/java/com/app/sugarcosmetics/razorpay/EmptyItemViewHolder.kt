/*
 * A bare RecyclerView holder that only wraps the row view given to it.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
