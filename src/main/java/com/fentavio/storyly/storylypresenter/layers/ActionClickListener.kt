/*
 * Sends every click on the given ActionButton to its onUserActionClick callback, with that
 * button's storylyLayerItem.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.view.View

internal class ActionClickListener(private val button: ActionButton) : View.OnClickListener {
    override fun onClick(v: View?) = button.onUserActionClick(button.storylyLayerItem)
}
