/*
 * Stateless singleton click listener whose onClick ignores the view entirely.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.View

internal object EmptyClickListenerD : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
