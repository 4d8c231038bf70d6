/*
 * Keeps a variant row's button and the layout around it, looked up once per holder so binding does
 * not search the row each time.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class VariantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val button = view.findViewById<Button>(R.id.button_variant)
    val constraintLayout =
        view.findViewById<ConstraintLayout>(R.id.constraintlayout_gift_card_variants)
}
