package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.b0

internal class JsonPayloadWriter(
    private val owner: SurveyLayerView,
    private val activityId: Int,
) : (b0) -> Unit {
    override fun invoke(builder: b0) {
        val storylyLayerItem = owner.storylyLayerItem
        builder.d("uid", storylyLayerItem.layerId)
        // activityId is passed as its decimal string, not as a number.
        builder.d("activity", activityId.toString())
    }
}
