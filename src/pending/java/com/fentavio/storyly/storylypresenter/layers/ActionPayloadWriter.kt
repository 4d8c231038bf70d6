package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.b0

internal class ActionPayloadWriter(
    private val owner: StoryPresenter,
    private val activityId: Int,
) : (b0) -> Unit {
    override fun invoke(builder: b0) {
        val storylyLayerItem = owner.storylyLayerItem
        builder.d("uid", storylyLayerItem.layerId)
        builder.d("activity", activityId.toString())
    }
}
