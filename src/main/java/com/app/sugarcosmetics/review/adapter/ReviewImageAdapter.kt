/*
 * Shows images picked for a review as base64 strings, plus a label button for any blank entry.
 * Because the view type is the position, onCreateViewHolder looks up the entry by that type to
 * choose between the label layout and the image layout. onBindViewHolder then fills image rows or
 * wires up the label. Remove views and the label send clicks to one listener, with the string
 * under a keyed tag and the RecyclerView under the default tag.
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
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder5
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder3
import com.bumptech.glide.Glide

class ReviewImageAdapter(
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    val images: ArrayList<String>,
    private val recyclerView: RecyclerView? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //images are Base 64 Encoded Strings, a blank one shows the label
    override fun getItemCount() = images.size

    /**
     * Returning the position makes each position its own view type, so a holder is only reused for
     * the same position; onCreateViewHolder relies on this to index the list by viewType.
     */
    override fun getItemViewType(position: Int) = position


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = images[viewType]
        println("Item :$viewType\t$image")
        // Whitespace counts as blank: an entry of "  " trims to empty and gets the label layout.
        if (image.trim().isEmpty()){
            val inflatedView= LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_label, parent, false)
            return ReviewViewHolder5(inflatedView)
        }else {
            val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_review_image, parent, false)
            return ReviewViewHolder3(inflatedView)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only image holders decode; a blank entry never reaches here because it was given
            // ReviewViewHolder5.
            if (holder is ReviewViewHolder3){
                val image = images[position]
                val imageBytes=Base64.decode(image,Base64.DEFAULT)
                Glide.with(activity)
                    .asBitmap()
                    .load(imageBytes)
                    .centerCrop()
                    .into(holder.itemView.findViewById<ImageView>(R.id.imageviewForReview))
                // The keyed tag holds the base64 string itself, so the listener can match it
                // against the list to find the entry.
                holder.itemView.findViewById<ImageView>(R.id.imageviewForRemove)
                    .setTag(R.string.tag_selected_image,image)
                holder.itemView.findViewById<ImageView>(R.id.imageviewForRemove).setOnClickListener(clickListener)
                holder.itemView.findViewById<ImageView>(R.id.imageviewForRemove).tag=recyclerView

            }
        else if (holder is ReviewViewHolder5){
            (holder.itemView as ImageButton).setOnClickListener(clickListener)
            (holder.itemView as ImageButton).tag=recyclerView
            }
        }

    @JvmName("getImagesList") // the property of the same name already has this JVM getter
    fun getImages(): ArrayList<String> {
        return images
    }
}
