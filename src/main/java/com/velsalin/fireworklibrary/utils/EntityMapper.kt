/*
 * Converts entity DTOs into Entity models, one at a time or as a list, passing type and id
 * straight across.
 */
package com.velsalin.fireworklibrary.utils

import com.velsalin.fireworklibrary.data.Entity
import com.velsalin.fireworklibrary.livestream.api.model.EntityDto

class EntityMapper: Mapper<EntityDto, Entity>, ListMapper<EntityDto, Entity> {
    override fun map(input: EntityDto): Entity {
        return Entity(input.type, input.id)
    }

    override fun mapList(input: List<EntityDto>): List<Entity> {
        return input.map { map(it) }
    }
}
