package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.orders.Resbody

/**
 * Instances keep no state; ResbodyDiffProvider shares a single one.
 */
class ResbodyDiffCallback : c0<Resbody>() {
    override fun a(oldItem: Resbody, newItem: Resbody): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: Resbody, newItem: Resbody): Boolean {
        return oldItem.id == newItem.id
    }

    override fun c(oldItem: Resbody, newItem: Resbody): Any? {
        // Yields the new current_status only when it changed; null when it is unchanged, including
        // when both are null.
        return if (oldItem?.s_status?.current_status != newItem?.s_status?.current_status)
            newItem?.s_status?.current_status
        else
            null
    }
}
