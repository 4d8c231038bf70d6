/*
 * Maps product DTOs to Product models: units and images go through their own mappers, and then the
 * units are indexed by their filter-attribute option values.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.api.model.ProductDto

class ProductMapper(
    private val imageMapper: ProductImageMapper,
    private val unitMapper: ProductUnitMapper,
): Mapper<ProductDto, Product>, ListMapper<ProductDto, Product> {

    // Maps each unit's concatenated option values to the unit's index and
    // collects the available options of every attribute.
    private fun groupUnitAttributes(
        attributes: List<String>,
        units: List<ProductUnit>
    ): Pair<HashMap<String, Int>, HashMap<String, HashSet<String>>> {
        val groupAttributeOptions = HashMap<String, HashSet<String>>()
        val unitIndexMap = HashMap<String, Int>()
        units.forEachIndexed { index, unit ->
            val key = StringBuffer()
            attributes.forEach { name ->
                val option = unit.optionMap?.get(name)
                if (option != null) {
                    key.append(option)
                    (groupAttributeOptions[name] ?: HashSet<String>()).run {
                        add(option)
                        // Store the set back so that a newly created set stays in the map.
                        groupAttributeOptions[name] = this
                    }
                }
            }
            // For attributes [color, size] and a unit at index 2 with color=red and size=M, the
            // key is "redM" and maps to 2. Options the unit lacks are skipped, and a later unit
            // with the same key replaces the earlier index.
            unitIndexMap[key.toString()] = index
        }
        return Pair(unitIndexMap, groupAttributeOptions)
    }

    override fun map(input: ProductDto): Product {
        val units = unitMapper.mapList(input.units)

        // Units must be mapped first, because grouping reads each mapped unit's optionMap.
        val groupInfo = groupUnitAttributes(input.filterAttributes, units)
        return Product(
            id = input.id,
            name = input.name,
            description = input.description,
            options = input.filterAttributes,
            productUnits = units,
            images = imageMapper.mapList(input.images),
            unitsMap = groupInfo.first,
            optionsMap = groupInfo.second,
        )
    }

    override fun mapList(input: List<ProductDto>): List<Product> {
        return input.map { map(it) }
    }
}
