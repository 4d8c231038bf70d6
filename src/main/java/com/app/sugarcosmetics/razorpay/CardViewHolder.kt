/*
 * Row holder that exposes the inflated AdapterCardBinding so binders reach card views directly.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.binding.AdapterCardBinding

class CardViewHolder(val binding: AdapterCardBinding) : RecyclerView.ViewHolder(binding.root) {
}
