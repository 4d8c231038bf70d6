/*
 * Handles a tap on next in the post screen: all pending postScreenHandler posts, including the
 * delayed automatic move, are dropped before onNextClicked(true).
 */
package com.fentavio.storyly.storylypresenter.content

import android.view.View

internal class VodNextClickListener(private val screen: VodPostScreenView) : View.OnClickListener {
    override fun onClick(view: View?) {
        screen.presenter.postScreenHandler.removeCallbacksAndMessages(null)
        screen.presenter.onNextClicked(true)
    }
}
