/*
 * Bare RecyclerView holder that wraps an item view and caches no children.
 */
package com.app.sugarcosmetics.loyalty.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BasicItemHolder (view: View) : RecyclerView.ViewHolder(view)
