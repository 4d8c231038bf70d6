/*
 * Displays a strip of review photos, one item per ImageWithReview, loading each img URL with Glide
 * into the item's image view.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder3
import com.bumptech.glide.Glide
import java.util.ArrayList

class ImageStripAdapter(
    private val imageStrip: ArrayList<ImageWithReview>,
    private val activity: AppCompatActivity

) : RecyclerView.Adapter<ReviewViewHolder3>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder3 {
        return ReviewViewHolder3(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_review_images_product_page,
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: ReviewViewHolder3, position: Int) {

        // The list is non-null, and getItemCount returns its size, so every bound position is in
        // range.
        val imageStripList = imageStrip[position]

        // Glide.with(activity) ties the load to the activity's lifecycle, so requests are cleared
        // when the activity is destroyed.
        Glide.with(activity).load(imageStripList.img)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

    }

    override fun getItemCount(): Int = imageStrip.size


}
