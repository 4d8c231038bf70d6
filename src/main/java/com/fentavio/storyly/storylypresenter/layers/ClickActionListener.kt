/*
 * Forwards each click to ReactionLayerView.handleAction with the stored owner and key, whatever
 * view was clicked.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.View

internal class ClickActionListener(
    private val key: String,
    private val owner: ReactionLayerView,
    scale: Float,
    index: Int,
    animDuration: Int,
    alpha: Float
) : View.OnClickListener {
    override fun onClick(v: View?) = ReactionLayerView.handleAction(owner,key)
}
