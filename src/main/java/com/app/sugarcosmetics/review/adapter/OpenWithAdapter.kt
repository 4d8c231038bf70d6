/*
 * Offers two fixed choices, Gallery and Camera, as text rows for picking where an image comes
 * from. Each row's text view shows its label, keeps it under a keyed tag and passes clicks to the
 * given listener, which can read the tag to learn which choice was tapped.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder8

class OpenWithAdapter(private val clickListener: View.OnClickListener):RecyclerView.Adapter<ReviewViewHolder8>() {
    /**
     * Order here is display order: position 0 is Gallery and position 1 is Camera, and
     * getItemCount follows this list's size.
     */
    private val labels=arrayListOf("Gallery","Camera")
    override fun onBindViewHolder(holder: ReviewViewHolder8, position: Int) {
           val label=labels[position]
        holder.itemView.findViewById<TextView>(R.id.textview_open_with).text=label
        holder.itemView.findViewById<TextView>(R.id.textview_open_with).setTag(R.string.tag_open_with, label)
        holder.itemView.findViewById<TextView>(R.id.textview_open_with).setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder8 {
       val inflatedView=
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_open_with,parent,false)
        return ReviewViewHolder8(inflatedView)
    }

    override fun getItemCount()=labels.size
}
