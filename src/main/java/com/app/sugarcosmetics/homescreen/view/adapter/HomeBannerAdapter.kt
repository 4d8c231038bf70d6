/*
 * Shows banner content in rows sized to the screen width and half as tall. For each item it loads
 * the image; for items with the timer turned on, it also shows offer text and a gradient overlay
 * and runs a countdown to the item's end time. Each holder keeps its own timer, and when a new
 * countdown starts on a holder, the previous one is cancelled first. Every row shares one click
 * listener and carries the item, layout type, position, parent index and section title as tags for
 * that listener to read.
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
import com.app.sugarcosmetics.homescreen.view.holder.LayoutFourViewHolder
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.TimeZone

class HomeBannerAdapter(
    private var contentItems: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private var itemClickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) :
    RecyclerView.Adapter<LayoutFourViewHolder>() {
    /**
     * The width is the screen width in pixels and the height is half of it, so 1080 gives 540; if
     * display metrics are missing, both stay null and the layout's own size is kept.
     */
    private var itemWidth: Int? = null
    private var itemHeight: Int? = null
    /**
     * startTime and endTime must match this pattern to be parsed.
     */
    private val dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    init {
        val displayMetrics = activity.resources?.displayMetrics
        itemWidth = (displayMetrics?.widthPixels)
        itemHeight = (itemWidth?.times(0.5f))?.toInt()
    }

    override fun onBindViewHolder(holder: LayoutFourViewHolder, position: Int) {
        val contentItem = contentItems?.get(position)

        Glide.with(holder.itemView.context)
            .load(contentItem?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four))
        // Only an isTimerEnable of exactly 1 turns the timer on; any other value, or a null item,
        // hides the timer and clears the overlay.
        if(contentItem != null && contentItem.isTimerEnable == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.VISIBLE
            // View.foreground exists from API 23, and the check is strictly above M, so API 23
            // itself gets no overlay.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four).foreground =  holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient)
            }
            if (!contentItem.offerText.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = contentItem.offerText
            } else {
                // Empty text is written so a recycled row does not keep a previous item's offer.
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }
            // The 'Z' is a quoted literal, so the formatter's zone is set to UTC explicitly.
            val simpleDateFormat = SimpleDateFormat(dateFormatPattern)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            if(!contentItem.endTime.isNullOrEmpty() && !contentItem.startTime.isNullOrEmpty()) {
                val endDate = simpleDateFormat.parse(contentItem.endTime)
                val startDate = simpleDateFormat.parse(contentItem.startTime)
                // The countdown length is end minus now. At 10:00 an end of 12:30 gives
                // 9,000,000 ms; an offer already ended hides the timer.
                val difference = endDate.time - System.currentTimeMillis()
                if (difference > 0) {
                    // The holder's earlier timer is cancelled before it is replaced; otherwise
                    // both would keep writing to the same views.
                    holder.countdownTimer?.cancel()
                    // The time text goes into the hours view, and the timer layout is hidden when
                    // the countdown finishes.
                    holder.countdownTimer = startCountdown(difference, holder.itemView.findViewById(R.id.hours), holder.itemView.findViewById(R.id.textViewCollectionBannerTimer))
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                }
            }else{
                // Both times must be present; if either is missing, the timer is hidden.
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            }
        }else{
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four).foreground = null
            }
        }

        println("url : ${contentItem?.mediaUrl}")

        holder.itemView.setOnClickListener(itemClickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_four, contentItem)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        // The position is the adapter position at bind time, for the listener to report.
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutFourViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_four, parent, false)
        // The size is set on the inflated layout's params before the holder is built, so every row
        // gets the same size.
        itemWidth?.let {
            view.layoutParams.width = it
        }
        itemHeight?.let {
            view.layoutParams.height = it
        }
        return LayoutFourViewHolder(view)
    }

    /**
     * Starts the timer at once and returns it, so the caller can store it on the holder and cancel
     * it later.
     */
    fun startCountdown(durationMillis: Long, tv: TextView, textViewCollectionBannerTimer: View): BannerCountDownTimer2 {
        val countDownTimer = BannerCountDownTimer2(durationMillis, tv, textViewCollectionBannerTimer)
        countDownTimer.start()
        return countDownTimer
    }

    override fun getItemCount(): Int {
        // A null content list gives zero rows, so onBindViewHolder never reads from it.
        return contentItems?.size ?: 0
    }
}
