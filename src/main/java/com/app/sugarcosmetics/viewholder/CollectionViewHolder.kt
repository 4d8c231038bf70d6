/*
 * Looks up the title, price, compare-price and discount text views of a collection row once, when
 * the holder is created. The adapter can then bind them on every reuse without searching the view
 * tree again.
 */
package com.app.sugarcosmetics.viewholder

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.app.sugarcosmetics.R

class CollectionViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.textview_title_collection)
    val priceView: TextView = itemView.findViewById(R.id.textview_price_collection)
    val comparePriceView: TextView = itemView.findViewById(R.id.textview_compare_price_collection)
    val discountView: TextView = itemView.findViewById(R.id.textview_discount_collection)
    private val cardView: CardView = itemView.findViewById(R.id.card_view_main)

}
