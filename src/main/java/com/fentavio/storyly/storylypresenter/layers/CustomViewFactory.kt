/*
 * Builds a new RatingView on each call, scaled by the presenter's storylyLayer sdkScale.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import com.fentavio.storyly.util.ui.rating.RatingView

internal class CustomViewFactory(private val presenter: StoryPresenter, private val context: Context) : () -> Any {
    override fun invoke(): Any = RatingView(context, presenter.storylyLayer.sdkScale)
}
