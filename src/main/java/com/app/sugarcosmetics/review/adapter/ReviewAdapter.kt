/*
 * Binds paged review rows into cards showing the reviewer's name and initials, date, star rating,
 * title, variant, expandable description and a horizontal strip of review images. Each row is
 * diffed with the shared ReviewDiffCallback. The click listener given here is passed down to every
 * nested ReviewImagesAdapter, so image taps are handled outside this adapter. Bind steps run in
 * order and each one either fills a view or hides it.
 */
package com.app.sugarcosmetics.review.adapter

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.Rows
import com.app.sugarcosmetics.decoration2.LeftOffsetDecoration
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder2
import androidx.paging.PagedListAdapter
import java.text.SimpleDateFormat

/**
 * onClickListener is never set on the review card itself; it is only handed to the images adapter.
 */
class ReviewAdapter(private val appCompatActivity: AppCompatActivity, private val onClickListener: View.OnClickListener) :
    PagedListAdapter<Rows, ReviewViewHolder2>(ReviewDiffCallbacks.getDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder2 {
        return ReviewViewHolder2(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_customer_review_and_rating,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ReviewViewHolder2, position: Int) {

        val customerReview: Rows? = getItem(position)

        // Null names are replaced with empty strings on the Rows object itself, so the item held
        // by the paged list is changed, and the name line below never shows "null".
        if (customerReview != null) {
            if (customerReview.first_name == null) {
                customerReview.first_name = ""
            }
            if (customerReview.last_name == null) {
                customerReview.last_name = ""
            }
        }

        // First and last name are joined with a tab character.
        holder.itemView.findViewById<TextView>(R.id.textview_user_name).text =
            "${customerReview?.first_name}\t${customerReview?.last_name}"
        // Initials come from the first character of each non-blank name, for example first name
        // Asha and last name Rao give "AR", and a blank last name gives just "A".
        var firstCharacterOfFirstName = ""
        if (customerReview?.first_name?.let { name -> name.trim().isNotEmpty() } == true) {
            firstCharacterOfFirstName =
                customerReview.first_name?.get(0).toString()
        }
        var firstCharacterOfLastName = ""
        if (customerReview?.last_name?.let { name -> name.trim().isNotEmpty() } == true) {
            firstCharacterOfLastName = customerReview.last_name?.get(0).toString()
        }

        holder.itemView.findViewById<TextView>(R.id.textview_user_short_name).text =
            "$firstCharacterOfFirstName$firstCharacterOfLastName"

        // The avatar background is a solid pink oval drawn behind the initials.
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor("#fc2779"))
        shape.shape = GradientDrawable.OVAL
        // The width is read during bind, and it is 0 until the view has been laid out.
        shape.gradientRadius =
            (holder.itemView.findViewById<ImageView>(R.id.imageview_user_name).width / 2).toFloat()
        holder.itemView.findViewById<ImageView>(R.id.imageview_user_name).background = shape


        // SimpleDateFormat.parse reads a leading year-month-day and ignores any text after it.
        // Text that does not start that way throws ParseException. A null createdAt leaves the
        // date blank.
        val outputDate = customerReview?.createdAt?.let { SimpleDateFormat("yyyy-MM-dd").parse(it) }
        // Output is abbreviated weekday, two-digit day, short month name and year, in the device's
        // default locale.
        holder.itemView.findViewById<TextView>(R.id.textview_date).text =
            outputDate?.let { SimpleDateFormat("E dd MMM yyyy").format(it) } ?: ""

        // A missing rating is shown as zero stars.
        if (customerReview?.rating != null) {
            holder.itemView.findViewById<RatingBar>(R.id.ratingbar).rating = customerReview.rating ?: 0F
        } else {
            holder.itemView.findViewById<RatingBar>(R.id.ratingbar).rating = 0F
        }

        // A blank or whitespace-only title hides the title view instead of leaving an empty line.
        if (customerReview?.title?.trim()?.isNotEmpty() == true) {
            holder.itemView.findViewById<TextView>(R.id.textview_review_title).text =
                customerReview.title
            holder.itemView.findViewById<TextView>(R.id.textview_review_title).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_review_title).visibility = View.GONE
        }

        // Only the first variant's title is shown, and the surrounding layout_variant is shown or
        // hidden together with it.
        if (customerReview?.variant_id?.firstOrNull()?.variant_title?.trim()?.isNotEmpty() == true) {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
                "Variant - ${customerReview.variant_id?.get(0)?.variant_title}"
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                View.VISIBLE
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_variant).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_variant).visibility = View.GONE
        }

        // With more than one variant, a count is added to the label, for example three variants
        // give "Variant - X\t3 Shades".
        val moreShadesOfReview: Int? = customerReview?.variant_id?.size
        if (moreShadesOfReview != null) {
            if (moreShadesOfReview > 1) {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title)
                    .append("\t${moreShadesOfReview} Shades")
            }
        }

        // The toggle is decided inside post because lineCount is only meaningful after the text
        // has been laid out. The logged count read just before it can still reflect the earlier
        // layout.
        if (customerReview?.description?.trim()?.isNotEmpty() == true) {
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).text =
                customerReview.description
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).visibility =
                View.VISIBLE
            println("Line Count : " + holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).lineCount)
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).post {
            // More than three laid-out lines shows the "more" toggle, and three or fewer hides it.
            if (holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).lineCount > 3) {
                holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.expand_collapse).text =
                    holder.itemView.resources.getString(R.string.more)
                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).setInterpolator(
                    OvershootInterpolator()
                )
                // The label is chosen from isExpanded as read before toggle() is called.
                holder.itemView.findViewById<TextView>(R.id.expand_collapse).setOnClickListener {
                    if (holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).isExpanded) {
                        holder.itemView.findViewById<TextView>(R.id.expand_collapse).text =
                            holder.itemView.resources.getString(R.string.more)
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.expand_collapse).text =
                            holder.itemView.resources.getString(R.string.less)
                    }
                    holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).toggle()
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
            }
            }
        } else {
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
        }

        // The review images list is set up only once per view holder
        if ((holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).adapter as ReviewImagesAdapter?) == null) {
            // Each image URL is wrapped together with a copy of the reviewer's name, rating, title
            // and description, so a click handler reading the tile tag has the review's context.
            val images = ArrayList<ImageWithReview>()
            customerReview?.imageURL?.let {
                it.forEach { item ->
                    images.add(
                        ImageWithReview(
                            customerReview.first_name,
                            customerReview.last_name,
                            customerReview.rating,
                            item,
                            customerReview.title,
                            customerReview.description
                        )
                    )
                }
            }

            // A review without images hides the strip.
            if (images.isNotEmpty()) {
                val reviewImagesAdapter = ReviewImagesAdapter(images, appCompatActivity, onClickListener)
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).layoutManager =
                    LinearLayoutManager(
                        holder.itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                // The decoration is added only on this first setup, so repeated binds do not stack
                // offsets.
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images)
                    .addItemDecoration(LeftOffsetDecoration())
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).adapter =
                    reviewImagesAdapter
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Each position gets its own view type, so a recycled holder is only reused for the same
     * position, which keeps the once-per-holder image strip tied to the row it was built for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
