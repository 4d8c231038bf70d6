/*
 * Supplies banner pages to an infinite pager, inflating a fresh view for every page instead of
 * reusing the one passed in. Each page loads its image through Glide and carries tags for the
 * shared click listener. When the timer flag is 1, the page also shows offer text, a gradient and
 * a countdown. The countdown counts to an absolute end on the elapsed-time clock and runs only
 * while the label is attached to a window. Pages scrolled away therefore stop ticking and resume
 * with the correct time left.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.os.Build
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import com.github.demono.adapter.InfinitePagerAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TimeZone

class ShowcaseBannerListAdapter(
    private var items: ArrayList<ContentData>?,
    private var clickListener: View.OnClickListener?, private val mainItemIndex: Int?,
    private val sectionTitle: String?, private val layoutType: Int?
) : InfinitePagerAdapter() {
    private val datePattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    override fun getItemCount(): Int {
        // A null list gives zero pages.
        return items?.size ?: 0
    }

    override fun getItemView(i: Int, view: View?, group: ViewGroup?): View {
        val homeV2Data = items?.get(i)
        val inflater = LayoutInflater.from(group?.context)
        val view = inflater.inflate(R.layout.adapter_layout_two, group, false)
        Glide.with(view.context).load(homeV2Data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(view.findViewById<AppCompatImageView>(R.id.imageview))

        if (homeV2Data?.isTimerEnable == 1) {
            view.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                view.findViewById<AppCompatImageView>(R.id.imageview).foreground =
                    view.context.resources.getDrawable(R.drawable.banner_gradient)
            }
            // The view was just inflated, so leaving the offer label untouched when the text is
            // empty needs no reset.
            if (!homeV2Data.offerText.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.textViewOffer).text = homeV2Data.offerText
            }
            // 'Z' is matched as a literal, so the formatter's zone is set to UTC explicitly. This
            // lets the end time be compared with the current time. A malformed timestamp makes
            // parse throw.
            val format = SimpleDateFormat(datePattern)
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Both times must be present, though only the end time is used for the duration.
            if (!homeV2Data.endTime.isNullOrEmpty() && !homeV2Data.startTime.isNullOrEmpty()) {
                // The duration is the time left from now to the end. For example, at 08:00:00.000
                // an end of 09:00:00.000 gives 3,600,000 ms, shown as 01:00:00.
                val startTimeInMillis =
                    format.parse(homeV2Data.endTime).time -
                            System.currentTimeMillis()
                // An end time in the past hides the timer row without starting anything.
                if (startTimeInMillis > 0) {
                    startCountdown(startTimeInMillis,
                        view.findViewById(R.id.hours),
                        view.findViewById(R.id.textViewCollectionBannerTimer))
                } else {
                    view.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                }
            } else {
                view.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
        }


        // The click listener reads these tags to identify the tapped page and its section.
        view.setOnClickListener(clickListener)
        view.setTag(R.string.tag_adapter_layout_two, homeV2Data)
        view.setTag(R.string.tag_layout_type, layoutType)
        view.setTag(R.string.tag_index, i)
        view.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        view.setTag(R.string.tag_section_title, sectionTitle)
        return view
    }

    fun startCountdown(durationMillis: Long, tv: TextView, textViewCollectionBannerTimer: View) {
        // Counts to a fixed end, so a page shown again goes on from the time left.
        val endAt = SystemClock.elapsedRealtime() + durationMillis
        // Each call adds a new listener on the label, and the timer lives inside that listener. It
        // is created on attach and dropped on detach, so no ticks reach a view that is off screen.
        tv.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private var countDownTimer: BannerCountDownTimer? = null
            override fun onViewAttachedToWindow(v: View) {
                countDownTimer?.cancel()
                // If the end has passed, the remaining time is zero or negative. CountDownTimer
                // then finishes at once, which hides the container.
                countDownTimer = BannerCountDownTimer(endAt - SystemClock.elapsedRealtime(), tv, textViewCollectionBannerTimer)
                countDownTimer?.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
        })
    }
}
