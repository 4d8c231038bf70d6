package com.fentavio.storyly.util.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.fentavio.storyly.external.StorylyLoadingView

/**
 * The loading view used unless the host gives its own: a spinner centred in the presenter's
 * loading layout, which is shown and hidden with it.
 */
internal class DefaultLoadingView(
    private val layout: ViewGroup,
    context: Context
) : StorylyLoadingView {
    private val spinner = ProgressBar(context).apply { isIndeterminate = true }

    init {
        layout.addView(spinner, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        layout.visibility = View.GONE
    }

    override fun show() {
        layout.visibility = View.VISIBLE
    }

    override fun hide() {
        layout.visibility = View.GONE
    }
}
