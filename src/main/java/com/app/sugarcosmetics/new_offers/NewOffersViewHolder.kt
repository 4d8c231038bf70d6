/*
 * Holds an inflated offer card; adapters reach its child views directly through itemView.
 */
package com.app.sugarcosmetics.new_offers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NewOffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
