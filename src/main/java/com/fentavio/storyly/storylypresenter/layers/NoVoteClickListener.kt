/*
 * On click, submits a false vote for the poll's layer id, then shows the result for the stored
 * index.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.View

internal class NoVoteClickListener(
  private val holder: PollLayerView,
  private val index: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    val layerId = holder.layerItem.layerId
    holder.submitVote(layerId, false)
    holder.showVoteResult(false, index)
  }
}
