/*
 * Plain holder; OffersAdapter finds child views with findViewById on each bind.
 */
package com.app.sugarcosmetics.new_offers

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class OffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
