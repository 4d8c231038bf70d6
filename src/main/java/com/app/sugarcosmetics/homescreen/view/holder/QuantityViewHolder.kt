package com.app.sugarcosmetics.homescreen.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the row view to RecyclerView; the adapter looks its views up by id on each bind.
 */
class QuantityViewHolder(view: View) :
    RecyclerView.ViewHolder(view)
