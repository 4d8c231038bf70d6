/*
 * Binds content items into full-width banners that may carry an offer countdown. Each banner is
 * sized once from the screen width and its image is loaded with Glide. When the item enables a
 * timer, the end time is parsed and a BannerCountDownTimer is started on the holder; otherwise the
 * timer row is hidden and the image gradient removed. The holder keeps its running timer so that a
 * rebind can cancel it before starting a new one. The item and its section context are set as view
 * tags next to the shared click listener.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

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
import com.app.sugarcosmetics.homescreen.view.holder.TimerBannerViewHolder
import java.text.SimpleDateFormat
import java.util.TimeZone

class TimerBannerAdapter(
        private var items: ArrayList<ContentData>?,
        activity: AppCompatActivity,
        private var clickListener: View.OnClickListener?,
        private val mainItemViewIndex: Int?,
        private val sectionTitle: String?,
        private val layoutType: Int?
) : RecyclerView.Adapter<TimerBannerViewHolder>() {
    private var itemWidth: Int? = null
    private var itemHeight: Int? = null

    /**
     * 'Z' is matched as literal text, not as a zone, so the formatter's zone is set to UTC
     * explicitly. This lets the end time be compared with the current time.
     */
    private val dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    init {
        val displayMetrics = activity.resources?.displayMetrics
        itemWidth = displayMetrics?.widthPixels
        // The height is two thirds of the width, so a 1080-pixel screen gives 1080 x 720 banners.
        itemHeight = itemWidth?.times(0.6666667f)?.toInt()
    }

    override fun onBindViewHolder(holder: TimerBannerViewHolder, i: Int) {
        val contentData = items?.get(i)
        com.bumptech.glide.Glide.with(holder.itemView.context)
                .load(contentData?.mediaUrl).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById(R.id.imageview_five))

        // Only the exact value 1 turns the timer on; null content data or any other value falls
        // through to the hidden branch.
        if (contentData?.isTimerEnable == 1){
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.VISIBLE

            // Views are recycled, so the foreground set here must be cleared in the other branch,
            // or it would persist on banners without a timer.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five).foreground = holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient)
            }

            // Empty or null offer text clears the view's text.
            if (contentData.offerText.isNullOrEmpty().not()){
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = contentData.offerText
            } else {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }

            val dateFormat = SimpleDateFormat(dateFormatPattern)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // A missing start or end string hides the timer without parsing. A non-empty string
            // that does not match the pattern makes parse throw ParseException.
            if (contentData.endTime.isNullOrEmpty() || contentData.startTime.isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            } else {
                val endDate = dateFormat.parse(contentData.endTime)
                val currentDate = dateFormat.parse(contentData.startTime)

                // Duration is end minus now. For example, at 10:00:00 an end of 12:30:00 gives
                // 9,000,000 ms; an offer already ended hides the timer.
                val timeDifferenceInMillis = endDate.time - System.currentTimeMillis()
                if (timeDifferenceInMillis > 0) {
                    // A recycled holder may still own a timer from a previous item; cancelling it
                    // first stops two timers from writing into the same hours view.
                    holder.countdownTimer?.cancel()
                    holder.countdownTimer = startCountdown(timeDifferenceInMillis, holder.itemView.findViewById<TextView>(R.id.hours),holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer))
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                }
            }
        } else {
            // Hiding the row here also covers a recycled view that last showed a timer for another
            // item.
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five).foreground = null
            }
        }

        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_five, contentData)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, i)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TimerBannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_five, parent, false)
        itemWidth?.let {
            // The size is set on the inflated root's layout params, which exist because inflate
            // was given the parent with attachToRoot false.
            view.layoutParams.width = it
        }
        itemHeight?.let {
            view.layoutParams.height = it
        }
        return TimerBannerViewHolder(view)
    }

    /**
     * Returns the started timer so that the holder can keep it for later cancellation.
     */
    fun startCountdown(timeInMillis: Long, tv: TextView, textViewCollectionBannerTimer: View): BannerCountDownTimer {
        val countDownTimer = BannerCountDownTimer(timeInMillis, tv, textViewCollectionBannerTimer)
        countDownTimer.start()
        return countDownTimer
    }

    override fun getItemCount(): Int {
        return items?.size?:0
    }
}
