/*
 * Creates a plain View with a freshly generated id on each invocation.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.view.View

internal class ViewFactory(private val context: Context) : () -> View {
    override fun invoke(): View = View(context).apply { id = View.generateViewId() }
}
