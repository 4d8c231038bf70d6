/*
 * Shared no-op click listener; setting it replaces earlier click handling.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
