/*
 * Shows one thumbnail per review image, loading each image URL with Glide behind a placeholder.
 * Every row view holds its whole ImageWithReview under a keyed tag and passes clicks to the shared
 * listener, which can read that tag to learn which review was picked. A null list counts as empty.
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
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder7
import com.bumptech.glide.Glide

class MyReviewImagesAdapter(
    val reviewImages: ArrayList<ImageWithReview>?,
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
):RecyclerView.Adapter<ReviewViewHolder7>() {
    override fun onBindViewHolder(holder: ReviewViewHolder7, position: Int) {
        // getItemCount is zero for a null list, so this get only runs when the list exists.
        val imageWithReview=reviewImages?.get(position)
        // findViewById returns null when the layout has no such id, and the safe call then skips
        // the load.
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product)?.let {
            Glide.with(activity)
                .load(imageWithReview?.img).placeholder(R.drawable.ic_placeholder).into(it)
        }
        holder.itemView.setTag(R.string.tag_customer_review,imageWithReview)
        holder.itemView.setOnClickListener(clickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder7 {
       val inflatedView= LayoutInflater.from(parent.context).inflate(R.layout.adapter_my_review_images,parent,false)
        return ReviewViewHolder7(inflatedView)
    }

    override fun getItemCount()=reviewImages?.size?: 0

    @JvmName("getReviewImagesList") // the property of the same name already has this JVM getter
    fun getReviewImages(): ArrayList<ImageWithReview>? {
        return reviewImages
    }
}
