/*
 * Holds a swatch row's container, image, label and card, found once when the holder is built so
 * each rebind can set them directly. Unlike in CollectionViewHolder, the card here is public.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class SwatchViewHolder  (itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val swatchLayout: ConstraintLayout = itemView.findViewById(R.id.constraintlayout_swatch)
    val swatchImage: ImageView = itemView.findViewById(R.id.image_view_swatch)
    val swatchText: TextView = itemView.findViewById(R.id.text_view_swatch)
    val cardView: CardView = itemView.findViewById(R.id.card_view_main)

}
