/*
 * Lists UPI options, each row showing a method's name and a remote icon loaded by Glide. Every row
 * carries the method entity and the method id as tags and shares one click listener.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide
import java.util.ArrayList

class UpiAdapter(
    private val onClickListener: View.OnClickListener?,
    private val upiList: ArrayList<ChildrensForMethods>?,
    private val methodId: Int?
) : RecyclerView.Adapter<UpiItemViewHolder>() {
    override fun onBindViewHolder(holder: UpiItemViewHolder, position: Int) {
        val method = upiList?.get(position)
        holder.itemView.findViewById<TextView>(R.id.textView_upi).text = method?.key_name
        // key_icon is used directly as the image source, and skipMemoryCache(true) keeps it out of
        // Glide's memory cache.
        Glide.with(holder.itemView.context)
            .load(method?.key_icon)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_upi))
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, method)
        holder.itemView.setTag(R.string.tag_method, methodId)
        holder.itemView.setOnClickListener(onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpiItemViewHolder {
        return UpiItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_upi, parent, false)
        )

    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return upiList?.size ?: 0
    }
}
