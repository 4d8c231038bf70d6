/*
 * Holds a row's generated AdapterPreferredUpiBinding so adapters reach its views through typed
 * fields rather than id lookups.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.binding.AdapterPreferredUpiBinding

class UpiPreferredViewHolder (adapterPreferredUpiBinding: AdapterPreferredUpiBinding) : RecyclerView.ViewHolder(adapterPreferredUpiBinding.root) {
    val binding: AdapterPreferredUpiBinding = adapterPreferredUpiBinding
}
