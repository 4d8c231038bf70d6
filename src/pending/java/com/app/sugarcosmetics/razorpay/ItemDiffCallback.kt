package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.razorpay.Items

/**
 * b compares token alone, while a requires full equality of the two Items.
 */
class ItemDiffCallback  : c0<Items>(){
    override fun b(oldItem: Items, newItem: Items): Boolean {
        return oldItem.token == newItem.token
    }

    override fun a(oldItem: Items, newItem: Items): Boolean {
        return (oldItem == newItem)
    }

}
