/*
 * Routes every click to ProductLayerView.handleClick with its presenter, ignoring the clicked
 * view.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.View

internal class PresenterClickListener(
  private val presenter: ProductLayerView
) : View.OnClickListener {
  override fun onClick(v: View) {
    ProductLayerView.handleClick(presenter)
  }
}
