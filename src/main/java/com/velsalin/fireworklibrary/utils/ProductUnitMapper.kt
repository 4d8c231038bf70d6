/*
 * Turns the API's product units into ProductUnit models, in order, and adds a display price when
 * both the amount and the currency arrive.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.api.model.ProductUnitDto

/**
 * The price literal is the amount in its currency's format, when both are known.
 */
class ProductUnitMapper: Mapper<ProductUnitDto, ProductUnit>, ListMapper<ProductUnitDto, ProductUnit> {

    override fun map(input: ProductUnitDto): ProductUnit {
        val price = input.price
        val currencyCode = input.currencyCode
        // For an unknown code such as "ABC", priceLiteral falls back to the plain number: 9.5
        // gives "9.5". options is copied into a new HashMap.
        return ProductUnit(
            id = input.id,
            name = input.name,
            price = price,
            currencyCode = currencyCode,
            priceLiteral = if (price != null && currencyCode != null) Util.formatPrice(price, currencyCode) else null,
            position = input.position,
            url = input.url,
            optionMap = input.options?.let { HashMap(it) }
        )
    }

    override fun mapList(input: List<ProductUnitDto>): List<ProductUnit> {
        return input.map { map(it) }
    }
}
