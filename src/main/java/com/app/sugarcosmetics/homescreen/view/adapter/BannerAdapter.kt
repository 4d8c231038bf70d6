/*
 * Turns a list of ContentData into banner rows for a RecyclerView. onCreateViewHolder inflates
 * each row at a size worked out once in init from the screen width. onBindViewHolder loads the
 * item's image through Glide, and for items whose timer flag is 1 it shows the offer text and a
 * countdown to the item's end time. Each row's countdown timer is stored on its BannerViewHolder,
 * so a later bind of that row can cancel it before starting a new one. Every row gets the same
 * click listener, plus view tags holding its position, data, layout type, section index and
 * section title.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.holder.BannerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.text.SimpleDateFormat
import java.util.TimeZone

class BannerAdapter(contentItems: ArrayList<ContentData>?,
                    activity: AppCompatActivity,
                    itemClickListener: View.OnClickListener?,
                    sectionIndex: Int?,
                    sectionTitle: String?,
                    layoutType: Int?
) :
    RecyclerView.Adapter<BannerViewHolder>() {
    private var contentItems: ArrayList<ContentData>? = contentItems
    private var itemClickListener: View.OnClickListener?
    private val sectionIndex: Int?
    private val sectionTitle: String?
    private val layoutType: Int?
    private val dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    /**
     * Both stay null if the activity's resources or display metrics are null, and then
     * onCreateViewHolder keeps the layout's own size.
     */
    private var itemWidth: Int? = null
    private var itemHeight: Int? = null

    init {
        this.itemClickListener = itemClickListener
        this.sectionIndex = sectionIndex
        this.sectionTitle = sectionTitle
        this.layoutType = layoutType
        // Items take 80% of the screen width with a 3:2 aspect ratio
        val displayMetrics = activity.resources?.displayMetrics
        // On a screen 1080 px wide, 1080 / 1.25 gives 864 px, and 864 × 0.6666667 gives 576 px for
        // the height; toInt drops any fraction.
        itemWidth = displayMetrics?.widthPixels?.div(1.25)?.toInt()
        itemHeight = itemWidth?.times(0.6666667f)?.toInt()
    }


    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Position must be inside the list. A null list gives a count of zero, so no bind happens
        // then.
        val contentData = contentItems?.get(position)
        val url = contentData?.mediaUrl
        // The image view is looked up again for each use. The corner radius comes from the
        // eight_dp dimension, and skipMemoryCache(true) makes every load bypass Glide's memory
        // cache.
        Glide.with(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).context)
            .load(url)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).resources.getDimensionPixelSize(
                            R.dimen.eight_dp
                        )
                    )
                )
            )
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview)
            )

        // Only the exact value 1 turns the timer on. Any other value, or null data, goes to the
        // else branch, which hides the strip and clears the gradient so a recycled row drops the
        // last item's state.
        if (contentData?.isTimerEnable == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                View.VISIBLE
            // View.setForeground needs API 23, but this check is strictly above M, so the gradient
            // is set only from API 24 up.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).foreground =
                    holder.itemView.context.resources
                        .getDrawable(R.drawable.banner_gradient)
            }

            if (!contentData.offerText.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text =
                    contentData.offerText
            } else {
                // Set to empty on purpose, because recycled rows would otherwise still show the
                // previous item's offer.
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }
            // The 'Z' is a quoted literal, so the formatter's zone is set to UTC explicitly.
            // This lets the end stamp be compared with the current time.
            val sdf: SimpleDateFormat = SimpleDateFormat(dateFormatPattern);
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // Both stamps must be present, or the timer strip is hidden. Text that doesn't match
            // the pattern makes parse throw ParseException, and nothing here catches it.
            if (!contentData.endTime.isNullOrEmpty() && !contentData.startTime.isNullOrEmpty()) {
                val expiry = sdf.parse(contentData.endTime);
                val today = sdf.parse(contentData.startTime);
                // The countdown runs from now to the end, e.g. 10:00 to 12:30 gives
                // 9,000,000 ms.
                val milliseconds = expiry.time - System.currentTimeMillis()
                val timeRemaining = holder.itemView.findViewById<TextView>(R.id.hours)
                // A new timer is created and started on every bind, after the row's previous one is
                // cancelled.
                if (milliseconds > 0) {
                    holder.countdownTimer?.cancel()
                    holder.countdownTimer = startTimer(milliseconds, timeRemaining,holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer))
                } else {
                    // An end time already in the past gives zero or a negative value, so the strip
                    // is hidden instead of counting down.
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                        View.GONE
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                    View.GONE
            }

        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                View.GONE
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).foreground = null
            }
        }
        // The tags are written again on every bind, so after recycling they match the row's
        // current position and data.
        holder.itemView.setOnClickListener(itemClickListener)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_adapter_layout_seven, contentData)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_main_item_view_index, sectionIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Inflating with the parent but attachToRoot false gives the view layoutParams from that
        // parent, and the width and height overrides below rely on them.
        val view : View =  LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_seven, parent, false);
        itemWidth?.let { view.layoutParams.width = it };
        itemHeight?.let { view.layoutParams.height = it };
        return BannerViewHolder(view);
    }
    /**
     * Builds a CollectionCountdownTimer for the given milliseconds, text view and timer container,
     * then starts it. The caller keeps the returned timer so it can be cancelled later.
     */
    fun startTimer(time: Long, tv: TextView,textViewCollectionBannerTimer: View): CollectionCountdownTimer {
        val countdownTimer = CollectionCountdownTimer(time, tv,textViewCollectionBannerTimer)
        countdownTimer.start()
        return countdownTimer
    }

    override fun getItemCount(): Int {
        return contentItems?.size ?: 0
    }
}
