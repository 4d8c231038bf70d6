package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.c0
import com.app.sugarcosmetics.entity.collection.Result

/**
 * Identity is decided by id alone, so two results that share an id are diffed as one item.
 */
class ResultDiffCallback : c0<Result>() {

    // Same contents
    override fun a(oldItem: Result, newItem: Result): Boolean {
        return oldItem == newItem
    }
    // Same item, matched by id
    override fun b(oldItem: Result, newItem: Result): Boolean {
        return oldItem.id == newItem.id
    }
}
