/*
 * Converts product image DTOs into ProductImage models that keep only the URL, one at a time or as
 * an ordered list; ProductMapper uses the list form.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.ProductImage
import com.velsalin.fireworklibrary.livestream.api.model.ProductImageDto

class ProductImageMapper: Mapper<ProductImageDto, ProductImage>, ListMapper<ProductImageDto, ProductImage> {

    override fun map(input: ProductImageDto): ProductImage {
        return ProductImage(
            input.url
        )
    }

    override fun mapList(input: List<ProductImageDto>): List<ProductImage> {
        return input.map { map(it) }
    }
}
