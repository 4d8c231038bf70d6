/*
 * Holder exposing its PreferredCardBinding, whose root view serves as the row.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.binding.PreferredCardBinding

class PreferredCardViewHolder(val binding: PreferredCardBinding) :
    RecyclerView.ViewHolder(binding.root)
