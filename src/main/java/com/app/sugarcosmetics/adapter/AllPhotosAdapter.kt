/*
 * Shows a list of photo URLs, loading each one into the item's image view with Glide, skipping the
 * memory cache and showing a placeholder. Each image view carries two tags: the whole list and its
 * own URL. The shared click listener uses them to tell which photo was tapped and which set it
 * belongs to. A null list gives zero items, so binding is never reached.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.bumptech.glide.Glide

class AllPhotosAdapter(private val photos: List<String>?, private var clickListener: View.OnClickListener?) : RecyclerView.Adapter<AllPhotosViewHolder>() {

    override fun onBindViewHolder(holder: AllPhotosViewHolder, position: Int) {
        val photo: String? = photos?.get(position)
        Glide.with(holder.itemView.context).load(photo).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageView_all_photo))
        with(holder) {
            itemView.findViewById<AppCompatImageView>(R.id.imageView_all_photo).setTag(R.string.tag_all_photos, photos)
            // When the URL is null, the single-photo tag is left as it was.
            photo?.let { itemView.findViewById<AppCompatImageView>(R.id.imageView_all_photo).setTag(R.string.tag_single_photo, it) }
            itemView.findViewById<AppCompatImageView>(R.id.imageView_all_photo).setOnClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllPhotosViewHolder {
        return AllPhotosViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_all_photos, parent, false))
    }

    override fun getItemCount(): Int {
        return photos?.size ?: 0
    }
}
