/*
 * Indexes products by id in list order; a repeated id keeps its first slot but holds the later
 * product.
 */
@file:JvmName("LivestreamMapperKt")

package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Product

fun toProductMap(products: List<Product>): LinkedHashMap<String, Product> = LinkedHashMap<String, Product>(products.size).apply {
    for (product in products) {
        put(product.id, product)
    }
}
