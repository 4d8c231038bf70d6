/*
 * Tells DiffUtil how to compare orders: orders with the same id are the same item, content uses
 * equals, and a changed current_status becomes the payload.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.orders.Resbody

class ResbodyDiffCallback : DiffUtil.ItemCallback<Resbody>() {
    override fun areContentsTheSame(oldItem: Resbody, newItem: Resbody): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Resbody, newItem: Resbody): Boolean {
        // Matching on id lets an order whose status changed be updated in place rather than
        // removed and re-added.
        return oldItem.id == newItem.id
    }

    override fun getChangePayload(oldItem: Resbody, newItem: Resbody): Any? {
        // When only other fields differ, the payload is null and the row is rebound in full.
        return if (oldItem?.current_status != newItem?.current_status)
            newItem?.current_status
        else
            null
    }
}
