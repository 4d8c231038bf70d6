/*
 * Looks up a swatch variant row's container, variant image and check image once per holder, so an
 * adapter can update them on every bind without searching the row again.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class SwatchVariantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val variantLayout: ConstraintLayout =
        view.findViewById(R.id.constraintlayout_swatch_variants)
    val variantImage: ImageView =
        view.findViewById(R.id.imageview_variant)
    val checkImage: ImageView =
        view.findViewById(R.id.imageview_check)
}
