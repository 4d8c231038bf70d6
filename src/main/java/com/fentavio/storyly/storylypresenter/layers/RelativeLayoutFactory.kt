/*
 * Creates a RelativeLayout for the given context and gives it a newly generated view id, so each
 * call yields a distinct id.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

internal class RelativeLayoutFactory(
    private val context: Context,
) : () -> RelativeLayout {
    override fun invoke(): RelativeLayout {
        return RelativeLayout(context).apply {
            id = View.generateViewId()
        }
    }
}
