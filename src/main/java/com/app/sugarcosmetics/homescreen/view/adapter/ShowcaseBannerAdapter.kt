/*
 * Binds showcase banners in a RecyclerView. Every item is sized from the screen width at
 * construction, and each image is loaded with rounded corners through Glide. A banner whose timer
 * flag is 1 gets a gradient overlay, its offer text and a countdown to its UTC end time. The
 * running timer is kept on the holder, so a rebind cancels it before starting another. Each item
 * view carries tags with its data, layout type, position, parent index and section title for the
 * shared click listener.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.holder.ShowcaseBannerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TimeZone

class ShowcaseBannerAdapter(
    private var items: ArrayList<ContentData>?, activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?, private val mainItemIndex: Int?,
    private val sectionTitle: String?, private val layoutType: Int?
) : RecyclerView.Adapter<ShowcaseBannerViewHolder>() {
    private val datePattern    : String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private var width  : Int? = null
    private var height : Int? = null

    init {
        // Item width is 80% of the screen width, height two thirds of that
        width = activity.resources?.displayMetrics?.let { it.widthPixels.div(1.25).toInt() }
        // On a 1080 px wide screen this gives 864 px wide by 576 px high. If there are no
        // resources, both values stay null and the layout keeps its own size.
        height = width?.times(0.6666667f)?.toInt()
    }

    override fun onBindViewHolder(holder: ShowcaseBannerViewHolder, i: Int) {
        val homeV2Data = items?.get(i)
        val bannerImage = holder.itemView.findViewById<ImageView>(R.id.imageview_showcase_banner)
        // Memory caching is skipped, so each bind loads the image again. The corner radius comes
        // from the eight_dp dimension.
        Glide.with(bannerImage.context).load(homeV2Data?.mediaUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(bannerImage.resources.getDimensionPixelSize(R.dimen.eight_dp))))
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(bannerImage)
        // A null item makes this false, so it takes the no-timer path.
        if (homeV2Data?.isTimerEnable == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.VISIBLE
            // The gradient foreground is set only above API level M. The else branch clears it, so
            // a recycled view drops it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                bannerImage.foreground = holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient)
            }
            // Null or empty offer text clears the label.
            if (!homeV2Data.offerText.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = homeV2Data.offerText
            } else {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }

            // 'Z' is matched as a literal, so the formatter's zone is set to UTC explicitly. This
            // lets the end time be compared with the current time. A malformed timestamp makes
            // parse throw.
            val format = SimpleDateFormat(datePattern)
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Both times must be present, though only the end time is used.
            if (!homeV2Data.endTime.isNullOrEmpty() && !homeV2Data.startTime.isNullOrEmpty()) {
                // The duration is the time left from now to the end. For example, at
                // 10:00:00.000 an end of 12:30:00.000 gives 9,000,000 ms.
                val startTimeInMillis = format.parse(homeV2Data.endTime).time - System.currentTimeMillis()
                if (startTimeInMillis > 0) {
                    // A recycled holder may still own a running timer bound to this same label.
                    // Cancelling it first stops two timers from writing over each other.
                    holder.countdownTimer?.cancel()
                    holder.countdownTimer = startCountdown(startTimeInMillis,
                        holder.itemView.findViewById(R.id.hours),
                        holder.itemView.findViewById(R.id.textViewCollectionBannerTimer))
                } else {
                    // An end time already in the past hides the timer row instead of starting a
                    // timer.
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                bannerImage.foreground = null
            }
        }

        // The listener reads these tags to learn which banner, position and section was tapped.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_one, homeV2Data)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, i)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ShowcaseBannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_one, parent, false)
        // The sizes from init override the inflated layout's parameters, and only at creation.
        width?.let { view.layoutParams.width = (it) }
        height?.let { view.layoutParams.height = (it) }
        return ShowcaseBannerViewHolder(view)
    }

    /**
     * Returns the started timer so the bind can store it on the holder and cancel it on the next
     * bind.
     */
    fun startCountdown(durationMillis: Long, tv: TextView, textViewCollectionBannerTimer: View): CountdownLabelTimer {
        val countDownTimer = CountdownLabelTimer(durationMillis, tv, textViewCollectionBannerTimer)
        countDownTimer.start()
        return countDownTimer
    }


    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }
}
