package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.c0

import com.app.sugarcosmetics.entity.product.Product

/**
 * Both checks compare only id, so a product whose other fields change under the same id counts as
 * unchanged.
 */
class ProductDiffCallback : c0<Product>() {
    override fun a(oldItem: Product, newItem: Product): Boolean {
        return oldItem.id == newItem.id
    }
    override fun b(oldItem: Product, newItem: Product): Boolean {
        return oldItem.id == newItem.id
    }
}
