/*
 * Plain RecyclerView holder for a row view, with no fields or behaviour of its own.
 */
package com.app.sugarcosmetics.offers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
