/*
 * Holds one inflated order row view for the order screen adapters.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View

class OrderViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
