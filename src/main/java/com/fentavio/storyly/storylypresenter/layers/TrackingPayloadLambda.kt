/*
 * Writes the poll layer's id as "uid" and the chosen side as "activity": "L" when left is true,
 * otherwise "R".
 */
package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class TrackingPayloadLambda(
  private val holder: PollLayerView,
  private val left: Boolean
) : (JsonObjectBuilder) -> Unit {
  override fun invoke(json: JsonObjectBuilder) {
    json.put("uid", holder.layerItem.layerId)
    json.put("activity", if (left) "L" else "R")
  }
}
