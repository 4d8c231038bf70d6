/*
 * Shows each ImageWithReview as a full review card: reviewer name, initials avatar, star rating, a
 * large photo loaded with Glide, title and an expandable description. Unlike the list adapter, it
 * uses the names, rating and title as they are and sets each only when present. The initials
 * avatar appears only when both names are non-blank. The description uses the same deferred
 * line-count check to decide whether a more/less control appears.
 */
package com.app.sugarcosmetics.review.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder9
import com.bumptech.glide.Glide
import java.util.ArrayList

/**
 * A null list gives zero items; activity is used only as the scope for Glide requests.
 */
class SingleReviewAdapter(
    private val imageStrip: ArrayList<ImageWithReview>?,
    private val activity: AppCompatActivity

) : RecyclerView.Adapter<ReviewViewHolder9>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder9 {
        return ReviewViewHolder9(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_customer_review_for_single_image,
                parent,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReviewViewHolder9, position: Int) {

        // Binding only runs with a non-null list, because getItemCount returns 0 otherwise.
        val imageStripList = imageStrip?.get(position)

        // This name text is set for every item and is overwritten with the same string below when
        // both names are non-blank.
        holder.itemView.findViewById<TextView>(R.id.textview_user_name).text =
            imageStripList?.first_name.toString() + "\t" + imageStripList?.last_name.toString()


        // Both names must be non-null and non-blank for the initials and avatar to be set;
        // otherwise the initials text and avatar background are not touched here.
        if (imageStripList?.first_name?.trim() != null &&
            imageStripList.first_name.trim().isNotEmpty() &&
            imageStripList.last_name?.trim() != null && imageStripList.last_name.trim()
                .isNotEmpty()
        ) {

            holder.itemView.findViewById<TextView>(R.id.textview_user_name).text =
                imageStripList.first_name.toString() + "\t" + imageStripList.last_name.toString()


            // Initials are the first characters of the untrimmed names, e.g. a first name starting
            // with A and a last name starting with K give "AK".
            val firstCharacter = imageStripList.first_name?.first()
            val lastCharacter = imageStripList.last_name?.first()

            holder.itemView.findViewById<TextView>(R.id.textview_user_short_name).text =
                firstCharacter.toString() + lastCharacter.toString()


            val colorCode = "#fc2779"

// Create a shape drawable
            val shapeDrawable = GradientDrawable()
            shapeDrawable.setColor(Color.parseColor(colorCode))
            shapeDrawable.shape = GradientDrawable.OVAL
            // The avatar radius is half the ImageView's width, as in the list adapter, e.g. 80
            // pixels gives 40f.
            val diameter =
                (holder.itemView.findViewById<ImageView>(R.id.imageview_user_name).width / 2).toFloat()

            shapeDrawable.gradientRadius = diameter

            holder.itemView.findViewById<ImageView>(R.id.imageview_user_name)
                .setBackground(shapeDrawable)


        }

        // Rating and title are applied only when non-null; a null value leaves the view's current
        // content in place.
        imageStripList?.rating?.let {

            holder.itemView.findViewById<RatingBar>(R.id.ratingbar).rating = it


        }

        // The review's photo goes into the large image view, with the request scoped to the
        // activity's lifecycle.
        Glide.with(activity).load(imageStripList?.img).into(holder.itemView.findViewById<ImageView>(R.id.image_view_large))


        imageStripList?.title?.let {

            holder.itemView.findViewById<TextView>(R.id.textview_review_title).text = it

        }


        when {
            // Any non-null description is shown, including a blank one; only null hides the text
            // and its toggle.
            imageStripList?.description != null -> {


                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).text =
                    imageStripList.description


                // After layout, more than 3 wrapped lines bring up the more control, with an
                // overshoot animation for expanding and collapsing.
                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).post {
                val lineCount =
                    holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).lineCount

                when {
                    lineCount > 3 -> {
                        holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.expand_collapse).text =
                            holder.itemView.resources.getString(R.string.more)


                        holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).setInterpolator(
                            OvershootInterpolator())

                        holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                            .setOnClickListener { view ->
                                holder.itemView.findViewById<TextView>(R.id.expand_collapse).text =
                                    when {
                                        // The label reflects the state the text is about to enter:
                                        // expanded text collapses and reads "more", collapsed text
                                        // expands and reads "less".
                                        holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).isExpanded -> holder.itemView.resources.getString(
                                            R.string.more
                                        )
                                        else -> holder.itemView.resources.getString(R.string.less)
                                    }

                                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                                    .toggle()
                            }
                    }
                    else -> {
                        holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility =
                            View.GONE
                    }
                }
                }
            }


            else -> {
                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility =
                    View.GONE
            }
        }


    }

    /**
     * A null list reports no items.
     */
    override fun getItemCount(): Int = imageStrip?.size ?: 0


}
