package com.app.sugarcosmetics.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class TagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both casts fail if their id is missing from the tag item layout.
     */
    var tagsImage = itemView.findViewById(R.id.image_view_tags) as AppCompatImageView
    var tagsText = itemView.findViewById(R.id.txt_view_tags) as TextView
}
