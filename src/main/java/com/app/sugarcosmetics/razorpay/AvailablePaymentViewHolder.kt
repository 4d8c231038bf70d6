/*
 * Keeps a card row's data binding plus an optional Validator, which CardPaymentAdapter fills when
 * the holder is created and checks before it forwards a pay tap.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView

import br.com.ilhasoft.support.validation.Validator

import com.app.sugarcosmetics.binding.AdapterAvailableBinding

class AvailablePaymentViewHolder (adapterAvailableBinding: AdapterAvailableBinding) : RecyclerView.ViewHolder(adapterAvailableBinding.root) {
    val binding: AdapterAvailableBinding = adapterAvailableBinding
    var validator : Validator? = null
}
