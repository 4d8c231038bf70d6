/*
 * Shows the images of a review being edited, picking each row's layout from the item's type:
 * base64 bitmap data, a remote URL, or anything else as a label button. Every remove view and the
 * label button send clicks to one shared listener. The remove views carry the item under a keyed
 * tag and the RecyclerView under the default tag, so the listener can reach both. getReviewImages
 * hands back the very list the adapter reads.
 */
package com.app.sugarcosmetics.review.adapter

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.EditCustomerReviewImage
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder4
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder5
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder3
import com.bumptech.glide.Glide

/**
 * The list is read in place and never copied; recyclerView is optional and ends up as the default
 * tag of every clickable view.
 */
class EditReviewImageAdapter(
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    private val reviewImages: ArrayList<EditCustomerReviewImage>,
    private val recyclerView: RecyclerView? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passes null for recyclerView, so views bound by an adapter built this way carry a null
     * default tag.
     */
    constructor(
        activity: AppCompatActivity,
        onReviewImageProvider: View.OnClickListener?,
        images: ArrayList<EditCustomerReviewImage>
    ) : this(activity, onReviewImageProvider, images, null)

    override fun getItemCount() = reviewImages.size

    /**
     * The type is read with !!, so an item whose type is null throws here; the returned value is
     * matched against Constants.ImageType in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val image = reviewImages[position]
        return image.type!!
    }


    /**
     * Example: an item of type Constants.ImageType.BITMAP gets the bitmap layout and
     * ReviewViewHolder4, while any type that is neither BITMAP nor URL falls through to the label
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == Constants.ImageType.BITMAP) {
            val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_review_image_bitmap, parent, false)
            return ReviewViewHolder4(inflatedView)
        } else if (viewType == Constants.ImageType.URL) {
            val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_review_image, parent, false)
            return ReviewViewHolder3(inflatedView)
        } else {
            val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_label, parent, false)
            return ReviewViewHolder5(inflatedView)
        }
    }

    /**
     * Branches on the holder class made in onCreateViewHolder rather than reading the item type
     * again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewViewHolder4) {
            val image = reviewImages[position]
            // For bitmap items url holds base64 text; Android's Base64.decode throws
            // IllegalArgumentException on malformed input, and Glide then decodes the bytes as a
            // bitmap.
            val imageBytes = Base64.decode(image?.url, Base64.DEFAULT)
            Glide.with(activity)
                .asBitmap()
                .load(imageBytes)
                .centerCrop()
                .into(holder.itemView.findViewById<ImageView>(R.id.imageviewForReviewBitmap))
            // The keyed tag carries the item itself, so the click listener can tell which image
            // was chosen; it is kept apart from the default tag set below.
            holder.itemView.findViewById<ImageView>(R.id.imageviewForRemoveBitmap)
                .setTag(R.string.tag_selected_edit_customer_review_bitmap, image)
            holder.itemView.findViewById<ImageView>(R.id.imageviewForRemoveBitmap)
                .setOnClickListener(clickListener)
            // The default tag sits beside the keyed tag, so both the item and the list are
            // available to the listener.
            holder.itemView.findViewById<ImageView>(R.id.imageviewForRemoveBitmap).tag = recyclerView
        } else if (holder is ReviewViewHolder3) {
            val image = reviewImages[position]
            val imageUrl = image?.url
            // For URL items Glide loads the address directly and shows the placeholder until the
            // image arrives.
            Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.ic_placeholder)
                .centerCrop()
                .into(holder.itemView.findViewById<ImageView>(R.id.imageviewForReview))
            // Stored under a different key than in the bitmap branch, so each kind of item is
            // fetched by its own key.
            holder.itemView.findViewById<ImageView>(R.id.imageviewForRemove)
                .setTag(R.string.tag_selected_edit_customer_review, image)
            holder.itemView.findViewById<ImageView>(R.id.imageviewForRemove)
                .setOnClickListener(clickListener)
            holder.itemView.findViewById<ImageView>(R.id.imageviewForRemove).tag = recyclerView

        } else if (holder is ReviewViewHolder5) {
            (holder.itemView as ImageButton)
                .setOnClickListener(clickListener)
            (holder.itemView as ImageButton).tag = recyclerView
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller's edits change what is shown once
     * the adapter is notified.
     */
    fun getReviewImages(): ArrayList<EditCustomerReviewImage> {
        return reviewImages
    }
}
