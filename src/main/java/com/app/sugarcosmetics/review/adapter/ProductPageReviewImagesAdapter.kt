/*
 * Shows a list of ImageWithReview items as image tiles inflated from the product-page review
 * images layout. Each bind loads the item's img URL with Glide into image_view_product, showing
 * ic_placeholder until it arrives. The bind then tags the tile with the whole list and with its
 * own item and sets the shared click listener, so the listener can read from the clicked view
 * which image was tapped and what list it belongs to.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder3
import com.bumptech.glide.Glide

class ProductPageReviewImagesAdapter(
    private val images: ArrayList<ImageWithReview>?,
    private val appCompatActivity: AppCompatActivity,
    private val clickListener: View.OnClickListener?
) : RecyclerView.Adapter<ReviewViewHolder3>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder3 {
        return ReviewViewHolder3(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_other_customers_review_images_product_page, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no tiles are shown.
        return images?.let { it.size } ?: 0
    }

    override fun onBindViewHolder(holder: ReviewViewHolder3, position: Int) {
        val review: ImageWithReview? = images?.get(position)
        val imageView: AppCompatImageView? =
            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product)
        imageView?.let {
            appCompatActivity.let {
                Glide.with(appCompatActivity)
                    .load(review?.img)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(imageView)
            }
        }
        // The full list rides on every tile so a click handler can reach all images, not just the
        // tapped one.
        holder.itemView.setTag(R.string.tag_all_other_customer_review, images)
        // When the item is null, this tag is not reset, so a reused tile keeps the item it was
        // last bound to.
        review?.let { holder.itemView.setTag(R.string.tag_other_customer_review, it) }
        holder.itemView.setOnClickListener(clickListener)
    }
}
