/*
 * Holds one inflated row view for a RecyclerView and adds no binding logic.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlainViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
