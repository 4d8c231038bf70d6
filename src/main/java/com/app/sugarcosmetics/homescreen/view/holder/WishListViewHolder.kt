package com.app.sugarcosmetics.homescreen.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the row view as [view]; the adapter loads images into it and looks its views up by id.
 */
class WishListViewHolder(val view: View) :
    RecyclerView.ViewHolder(view)
