/*
 * Reports a click as the item's position together with the view that was clicked.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View

internal interface OnItemClickListener {
    fun onItemClick(position: Int, view: View)
}
