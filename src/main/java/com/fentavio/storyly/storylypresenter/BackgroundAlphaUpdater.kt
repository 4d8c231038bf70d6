/*
 * When invoked with a number, tints the background layout black, with alpha falling linearly as
 * that number approaches the view height.
 */
package com.fentavio.storyly.storylypresenter

import android.graphics.Color
import androidx.core.graphics.ColorUtils

internal class BackgroundAlphaUpdater(private val presenter: StorylyPresenter) :
    (Any?) -> Unit {

    override fun invoke(number: Any?) {
        val height = presenter.view.height
        val alpha = (number as Number).toFloat()
        // E.g. height 1000 and value 250 give 255 - (255 * 0.25).toInt() = 255 - 63 = 192; value 0
        // gives fully opaque 255.
        presenter.view.backgroundLayout.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                Color.BLACK,
                255 - (255 * (alpha / height)).toInt()
            )
        )
    }
}
