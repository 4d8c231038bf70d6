/*
 * Builds an Entity from a map's entity_id and entity_type strings; a missing or non-string value
 * throws.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Entity

class PayloadEntityMapper: Mapper<Map<String, Any>, Entity> {
    override fun map(input: Map<String, Any>): Entity {
        return Entity(
            id = input["entity_id"] as String,
            type = input["entity_type"] as String,
        )
    }
}
