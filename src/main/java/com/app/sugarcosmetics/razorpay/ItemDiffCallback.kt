/*
 * Lets DiffUtil match saved-card Items by token and rebind a row only when equals reports a
 * change.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.razorpay.Items

class ItemDiffCallback  : DiffUtil.ItemCallback<Items>(){
    override fun areItemsTheSame(oldItem: Items, newItem: Items): Boolean {
        return oldItem.token == newItem.token
    }

    override fun areContentsTheSame(oldItem: Items, newItem: Items): Boolean {
        return (oldItem == newItem)
    }

}
