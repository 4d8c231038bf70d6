package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.orders.Resbody

/**
 * Shares one ResbodyDiffCallback instance for diffing order lists.
 */
object ResbodyDiffProvider {
    val callback:DiffUtil.ItemCallback<Resbody> = ResbodyDiffCallback()
}
