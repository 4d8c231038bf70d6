/*
 * Holds one photo item view and looks up its image view once, when the holder is created.
 */
package com.app.sugarcosmetics.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class AllPhotosViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var imageView: ImageView = itemView.findViewById(R.id.imageView_all_photo)
}
