/*
 * Wraps one RecyclerView item view, adding no fields or logic.
 */
package com.app.sugarcosmetics.homescreen.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FifthViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
