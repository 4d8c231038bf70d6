/*
 * Wraps a row view and adds nothing to the base ViewHolder.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

}
