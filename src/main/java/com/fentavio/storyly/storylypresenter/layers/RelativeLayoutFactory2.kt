/*
 * Creates a new RelativeLayout with a freshly generated view id on each call.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

internal class RelativeLayoutFactory2(private val context: Context) : () -> RelativeLayout {
    override fun invoke(): RelativeLayout = RelativeLayout(context).apply {
        id = View.generateViewId()
    }
}
