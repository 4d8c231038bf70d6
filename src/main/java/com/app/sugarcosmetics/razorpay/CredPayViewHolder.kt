/*
 * Row holder that exposes the inflated CredAdapterBinding for binding its views.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.binding.CredAdapterBinding

class CredPayViewHolder(val binding: CredAdapterBinding): RecyclerView.ViewHolder(binding.root) {


}
