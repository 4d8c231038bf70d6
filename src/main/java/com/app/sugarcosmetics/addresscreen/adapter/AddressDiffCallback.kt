/*
 * Tells DiffUtil that two addresses are the same row when their ids match, and need no rebind only
 * when `==` holds between them.
 */
package com.app.sugarcosmetics.addresscreen.adapter

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.address.Address

class AddressDiffCallback : DiffUtil.ItemCallback<Address>() {
    override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean {
        return oldItem.id == newItem.id
    }
}
