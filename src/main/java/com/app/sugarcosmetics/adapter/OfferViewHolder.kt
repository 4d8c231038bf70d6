/*
 * Holds the single text view that OffersAdapter fills with one offer's text and makes clickable
 * for its terms.
 */
package com.app.sugarcosmetics.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.product_text_view)
}
