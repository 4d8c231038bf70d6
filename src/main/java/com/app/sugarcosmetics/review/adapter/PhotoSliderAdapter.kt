/*
 * Shows a list of photo URLs as large slider pages, with one Glide load per page bound. A null
 * list yields no pages.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.bumptech.glide.Glide

class PhotoSliderAdapter(private val photos:List<String?>?,private val activity: AppCompatActivity):RecyclerView.Adapter<SliderPhotoViewHolder>() {
    override fun onBindViewHolder(holder: SliderPhotoViewHolder, position: Int) {
        val imageUrl=photos?.get(position)
        // Loads through the item view's context, so each request is tied to that view's context.
        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_slider_large))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderPhotoViewHolder {
        val inflatedView= LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_slider_photo, parent, false)
        return SliderPhotoViewHolder(inflatedView)
    }

    override fun getItemCount() = photos?.size ?: 0
}
