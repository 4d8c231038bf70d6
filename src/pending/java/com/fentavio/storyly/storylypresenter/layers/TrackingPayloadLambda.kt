package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.b0

internal class TrackingPayloadLambda(
  private val holder: PollLayerView,
  private val left: Boolean
) : (b0) -> Unit {
  override fun invoke(json: b0) {
    json.d("uid", holder.layerItem.layerId)
    // The chosen side is recorded as "L" for left, otherwise "R".
    json.d("activity", if (left) "L" else "R")
  }
}
