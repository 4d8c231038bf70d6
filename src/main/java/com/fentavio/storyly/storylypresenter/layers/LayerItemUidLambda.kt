/*
 * Adds the presenter's layer item id under the key "uid" to the JSON object being built.
 */
package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class LayerItemUidLambda(
  private val presenter: ProductLayerView
) : (JsonObjectBuilder) -> Unit {
  override fun invoke(json: JsonObjectBuilder) {
    json.put("uid", presenter.storylyLayerItem.layerId)
  }
}
