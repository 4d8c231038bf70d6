/*
 * Writes the owning presenter's layer id under "uid" and the activity id, as a decimal string,
 * under "activity" into a JSON object being built.
 */
package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class ActionPayloadWriter(
    private val owner: StoryPresenter,
    private val activityId: Int,
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        val storylyLayerItem = owner.storylyLayerItem
        builder.put("uid", storylyLayerItem.layerId)
        builder.put("activity", activityId.toString())
    }
}
