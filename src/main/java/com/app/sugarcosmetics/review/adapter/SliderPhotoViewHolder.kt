/*
 * Wraps one slider page view and looks up its large image view once, when the holder is built.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class SliderPhotoViewHolder(view:View):RecyclerView.ViewHolder(view) {
    private val imageView: ImageView = itemView.findViewById(R.id.image_view_slider_large)
}
