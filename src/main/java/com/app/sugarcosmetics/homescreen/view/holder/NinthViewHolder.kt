/*
 * Wraps one RecyclerView item view and also exposes it as view.
 */
package com.app.sugarcosmetics.homescreen.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NinthViewHolder(val view: View) :
    RecyclerView.ViewHolder(view)
