/*
 * Binds a list of customer reviews into rows. Each row shows the reviewer's name, their initials
 * on a pink oval avatar, a formatted date, a star rating, an optional title, a variant label, a
 * collapsible description and a horizontal strip of review photos. Each row's photo strip gets its
 * own ProductPageReviewImagesAdapter. That adapter is fed ImageWithReview items that carry the
 * review's name, rating, title and description next to each image URL. getItemViewType returns the
 * position, so every row has its own view type and a holder is only rebound to the same position,
 * which lets the photo adapter be built once per holder.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.decoration2.LeftOffsetDecoration
import com.app.sugarcosmetics.viewholder2.ReviewViewHolder1
import java.text.SimpleDateFormat
import java.util.Date

/**
 * customerReview may be null, which shows an empty list; activity and clickListener are only
 * handed on to the per-row photo adapters.
 */
class CustomerReviewAdapter(
    private var customerReview: ArrayList<CustomerReview>?,
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<ReviewViewHolder1>() {

    /**
     * Every view type inflates the same row layout, even though each position reports a distinct
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder1 {
        return ReviewViewHolder1(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_customer_review_and_rating_product_page, parent, false)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReviewViewHolder1, position: Int) {
        // getItemCount returns 0 for a null list, so binding only runs when a list is present.
        val getReviewDetails = customerReview?.get(position)

        when {
            // Null names are replaced with empty strings on the review object itself, so the name
            // text and the ImageWithReview copies built later in this bind see "" instead of null.
            getReviewDetails?.first_name == null -> getReviewDetails?.first_name = ""
        }

        when {
            getReviewDetails?.last_name == null -> getReviewDetails?.last_name = ""
        }
        // The shown name is first and last name joined by a tab character.
        holder.itemView.findViewById<TextView>(R.id.textview_user_name).text =
            getReviewDetails?.first_name.toString() + "\t" + getReviewDetails?.last_name.toString()


        // An initial is taken only from a name that is not blank; a blank or missing name yields
        // null, which the next lines turn into "" so toString never produces "null". For example,
        // a first name starting with R and a blank last name give the initials "R".
        var firstCharacter: Any? =
            getReviewDetails?.first_name?.takeIf { it.trim().isNotEmpty() }?.first()
        var lastCharacter: Any? =
            getReviewDetails?.last_name?.takeIf { it.trim().isNotEmpty() }?.first()

        firstCharacter = if (firstCharacter != null) firstCharacter else ""
        lastCharacter = if (lastCharacter != null) lastCharacter else ""


        holder.itemView.findViewById<TextView>(R.id.textview_user_short_name).text =
            firstCharacter.toString() +

                    lastCharacter.toString()


        val colorCode = "#fc2779"

// Create a shape drawable
        val shapeDrawable = GradientDrawable()
        shapeDrawable.setColor(Color.parseColor(colorCode))
        shapeDrawable.shape = GradientDrawable.OVAL
        // The radius is half the avatar ImageView's current width in pixels, e.g. a width of 80
        // gives 40f.
        val diameter =
            (holder.itemView.findViewById<ImageView>(R.id.imageview_user_name).width / 2).toFloat()

        shapeDrawable.gradientRadius = diameter

        holder.itemView.findViewById<ImageView>(R.id.imageview_user_name).setBackground(shapeDrawable)

        // set date

        val date: Date? = getReviewDetails?.createdAt?.let { SimpleDateFormat("yyyy-MM-dd").parse(it) }
        // createdAt is read as a year-month-day string and shown as an abbreviated weekday,
        // two-digit day, short month name and year; a null createdAt leaves the date text empty.
        val formatter = SimpleDateFormat("E dd MMM yyyy")
        val setDate = date?.let { formatter.format(it) } ?: ""

        holder.itemView.findViewById<TextView>(R.id.textview_date).text = setDate


        // A null rating shows zero stars; any other value is cast to Float and the bar is made
        // visible.
        when (getReviewDetails?.rating) {
            null -> {
                holder.itemView.findViewById<RatingBar>(R.id.ratingbar).rating = 0f
            }
            else -> {

                holder.itemView.findViewById<RatingBar>(R.id.ratingbar).rating =
                    getReviewDetails.rating as Float
                holder.itemView.findViewById<RatingBar>(R.id.ratingbar).visibility = View.VISIBLE

            }

        }


        when {
            // The title view is hidden both when the title is null and when it holds only
            // whitespace.
            getReviewDetails?.title != null -> {

                holder.itemView.findViewById<TextView>(R.id.textview_review_title).text =
                    getReviewDetails.title.toString()


                when (getReviewDetails.title.toString().trim().isEmpty()) {
                    true -> {
                        holder.itemView.findViewById<TextView>(R.id.textview_review_title).visibility =
                            View.GONE
                    }
                    else -> {
                        holder.itemView.findViewById<TextView>(R.id.textview_review_title).visibility =
                            View.VISIBLE
                    }
                }
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.textview_review_title).visibility =
                    View.GONE
            }
        }


        // set variant title

        var variantTitle =
            getReviewDetails?.variant_id?.firstOrNull()?.variant_title
        // The label comes from the first variant; with more than one variant the count is appended
        // with tabs, e.g. first title "Nude" and 3 variants give "Nude\t3\tShades". An empty
        // variant list leaves the label null, so the variant row is hidden.
        val size = getReviewDetails?.variant_id?.size
        if (size != null) {
            if (size > 1) {
                variantTitle = variantTitle.toString() + "\t" + size + "\tShades"
            }
        }
        when {
            // The container and the text are switched together, so a missing label collapses the
            // whole variant row.
            variantTitle?.trim()?.isNotEmpty() == true -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_variant).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
                    variantTitle
            }
            else -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_variant).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                    View.GONE
            }
        }


        /// set description

        when {
            getReviewDetails?.description != null -> {

                when {
                    getReviewDetails.description.toString().trim().isNotEmpty() -> {
                        holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                            .text = getReviewDetails.description.toString()

                        holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                            .visibility = View.VISIBLE


                        // post defers the check until after layout, when lineCount reflects the
                        // wrapped text. Descriptions that wrap to more than 3 lines get the
                        // more/less control.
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
                                                // The label is picked from the state before toggle
                                                // runs: expanded text is about to collapse, so it
                                                // reads "more"; collapsed text reads "less".
                                                holder.itemView.findViewById<ExpandableTextView>(
                                                    R.id.expandable_text
                                                ).isExpanded -> holder.itemView.resources.getString(
                                                    R.string.more
                                                )
                                                else -> holder.itemView.resources.getString(R.string.less)
                                            }

                                        holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                                            .toggle()

                                    }


                            }
                            else -> {
                                // With 3 lines or fewer the more/less control is hidden.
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


            else -> {
                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).visibility =
                    View.GONE

                holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility =
                    View.GONE
            }
        }


        // The nullable cast lets an unset adapter fall into the first-bind branch below.
        val adapter =
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).adapter as ProductPageReviewImagesAdapter?


        println("Adapter : $adapter")

        // The photo strip is built only when the RecyclerView has no adapter yet. If one is
        // already set, it was built for this same position, because view types are per position,
        // and it is simply shown again.
        when (adapter == null) {
            true -> {
                val imageWithReview: ArrayList<ImageWithReview>? = when {
                    // Each image URL becomes its own ImageWithReview that carries the review's
                    // text and rating, so the image adapter can show the full review beside any
                    // photo. A null imageURL yields null and an empty one yields an empty list;
                    // both hide the strip.
                    getReviewDetails?.imageURL != null -> ArrayList(
                        getReviewDetails.imageURL.map { image ->
                            ImageWithReview(
                                first_name = getReviewDetails.first_name,
                                last_name = getReviewDetails.last_name,
                                rating = getReviewDetails.rating,
                                img = image,
                                title = getReviewDetails.title,
                                description = getReviewDetails.description
                            )
                        }
                    )
                    else -> null
                }

                when {
                    imageWithReview != null && imageWithReview.isNotEmpty() -> {
                        val getAdapter = ProductPageReviewImagesAdapter(
                            imageWithReview,
                            this.activity,
                            this.clickListener
                        )
                        // The layout manager, decoration and adapter are set only in this
                        // first-bind branch, so the left-offset decoration is added once per
                        // RecyclerView rather than on every bind.
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).layoutManager =
                            LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images)
                            .addItemDecoration(LeftOffsetDecoration())
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).adapter =
                            getAdapter
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).visibility =
                            View.VISIBLE
                    }
                    else -> {
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).visibility =
                            View.GONE
                    }
                }
            }
            else -> {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).visibility =
                    View.VISIBLE
            }
        }

    }

    /**
     * A null review list reports zero rows.
     */
    override fun getItemCount(): Int = customerReview?.size ?: 0

    /**
     * Returning the position makes every row its own view type, which keeps recycled holders, and
     * their photo adapters, tied to one review.
     */
    override fun getItemViewType(position: Int): Int = position

}
