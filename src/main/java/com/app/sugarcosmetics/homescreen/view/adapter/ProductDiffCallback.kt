package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil

import com.app.sugarcosmetics.entity.product.Product

/**
 * Items are matched by id; contents are compared with equals, so a product whose other fields change
 * under the same id counts as changed.
 */
class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
    override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
        return oldItem == newItem
    }
    override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
        return oldItem.id == newItem.id
    }
}
