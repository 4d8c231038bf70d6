package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.orders.Resbody

object ResbodyDiffProvider {
    /**
     * One shared instance; the callback holds no state, so every user can reuse it.
     */
    val callback:c0<Resbody> = ResbodyDiffCallback()
}
