/*
 * Holds an inflated row view for RecyclerView and binds nothing on its own.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolderTwo(private val view: View) : RecyclerView.ViewHolder(view) {}
