/*
 * Holder exposing its UpiAdapterBinding, whose root view serves as the row.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.binding.UpiAdapterBinding

class UpiBindingViewHolder(val binding: UpiAdapterBinding) : RecyclerView.ViewHolder(binding.root)
