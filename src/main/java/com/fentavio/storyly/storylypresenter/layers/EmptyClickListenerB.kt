/*
 * Second shared no-op listener, set on the poll's right option.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.View

internal object EmptyClickListenerB : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
