/*
 * Binds a nullable list of hot-pick products into rows of the search screen, each showing a
 * rounded product image loaded with Glide and a title. Rows are inflated from adapter_hot_picks
 * into OrderViewHolder. Each bound row stores its item and position as view tags before the
 * activity is attached as its click listener.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.updatesearch.HotPicks
import com.app.sugarcosmetics.orderscreen.OrderViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class HotPicksAdapter(private val appCompatActivity : UpdateSearchScreenActivity, private val hotPicks : ArrayList<HotPicks>?) : RecyclerView.Adapter<OrderViewHolder>(){

    /**
     * Each position becomes its own view type, so a holder is only reused for the position it was
     * created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item : HotPicks? = hotPicks?.get(position)

        println("Image URL V@ :  ${item?.imageURL}")

        // The corner radius comes from the eight_dp dimension, and the placeholder stays until the
        // image loads.
        Glide.with(appCompatActivity).load(item?.imageURL)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.resources.getDimensionPixelSize(R.dimen.eight_dp))))
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById(R.id.image_view_product) as AppCompatImageView)
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = item?.product_text

        holder.itemView.setTag(R.string.tag_hot_picks, item)
        holder.itemView.setTag(R.string.tag_hot_picks_position, position)

        holder.itemView.setOnClickListener(appCompatActivity)

    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return if(hotPicks != null){
            println("Size : ${hotPicks.size}")
            hotPicks.size
        }else{
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_hot_picks, parent, false))
    }

}
