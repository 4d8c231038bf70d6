package com.fentavio.storyly.storylypresenter.layers

import kotlinx.serialization.json.b0

internal class LayerItemUidLambda(
  private val presenter: ProductLayerView
) : (b0) -> Unit {
  override fun invoke(json: b0) {
    // layerId is read at call time, so it reflects the presenter's current layer item.
    json.d("uid", presenter.storylyLayerItem.layerId)
  }
}
