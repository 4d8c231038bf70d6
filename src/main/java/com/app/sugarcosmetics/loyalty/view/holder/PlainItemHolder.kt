/*
 * Bare RecyclerView holder that wraps an item view and caches no children.
 */
package com.app.sugarcosmetics.loyalty.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlainItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
