/*
 * Supplies ViewPager banner pages. For each position it inflates a fresh view sized to the screen
 * width and half that height, loads the banner image with Glide, and tags the view with its banner
 * and position for the shared click listener. Timer-enabled banners also get a countdown whose
 * length is endTime minus startTime. Running timers are kept in a map keyed by each page's timer
 * layout. startCountdown cancels any timer already on that layout, and destroyItem cancels and
 * removes the timer when its page is torn down.
 */
package com.app.sugarcosmetics.collections

import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.collection.Banner
import java.text.SimpleDateFormat
import java.util.ArrayList

class BannerPagerAdapter(
    private val banners: ArrayList<Banner>?,
    private val clickListener: View.OnClickListener?
) : PagerAdapter() {


    /**
     * Used to parse startTime and endTime; the trailing Z is a quoted literal, not a zone field.
     */
    private val dateFormatPattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private val timers = HashMap<View, OfferCountdownTimer>()
    override fun getCount(): Int {
        return banners?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison matches it.
        return view === `object`
    }

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val resolution: Int? = parent.context?.resources?.displayMetrics?.widthPixels
        // The height is half the width, e.g. a screen 1080 px wide gives a banner 540 px high.
        val height = resolution?.times(0.5f)?.toInt()
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_collection_banner, parent, false)
        resolution?.let {
            view.layoutParams.width = it
        }
        height?.let {
            view.layoutParams.height = it
        }

        val banner = banners?.get(position)
        val timerEnable = banner?.isTimerEnable
        com.bumptech.glide.Glide.with(parent.context)
            .load(banner?.src)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(view.findViewById<ImageView>(R.id.imageViewCollectionBanner))

        // Only an exact timer flag of 1 shows the countdown; a null banner takes the hidden
        // branch.
        if (banner != null && timerEnable == 1) {

            view.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility =
                View.VISIBLE
            // The gradient overlay is applied only above API 23.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.imageViewCollectionBanner)
                    .setForeground(parent.context.resources.getDrawable(R.drawable.banner_gradient))
            }
            banner.offerText?.let {
                if (it.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.textViewOffer).text = banner.offerText
                }
            }
            val sdf = SimpleDateFormat(dateFormatPattern)
            val endDate = sdf.parse(banner.endTime)
            val startDate = sdf.parse(banner.startTime)
            // The duration is the span between the two parsed times, e.g. an end 2 h 30 min after
            // the start gives 9,000,000 ms, shown first as 02:30:00.
            val diff = endDate.time - startDate.time
            startCountdown(
                diff,
                view.findViewById(R.id.hours),
                view.findViewById(R.id.textViewCollectionBannerTimer)
            )
        } else {
            view.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
        }


        view.setTag(R.string.tag_banner, banner)
        view.setTag(R.string.tag_position, position)
        view.setOnClickListener(clickListener)

        parent.addView(view)
        return view
    }

    override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
        val page = `object` as View
        // This is the same key startCountdown stores under, so the page's timer stops when the
        // page is removed.
        timers.remove(page.findViewById<View>(R.id.textViewCollectionBannerTimer))?.let {
            (it as? CountDownTimer)?.cancel()
        }
        parent.removeView(page)
    }

    fun addBanners(banners: ArrayList<Banner>) {
        // Nothing is added if the adapter was built with a null list, but the pager is still
        // notified.
        this.banners?.addAll(banners)
        notifyDataSetChanged()
    }

    fun startCountdown(diff: Long, tv: TextView, timerLayout: View) {
        val time = OfferCountdownTimer(diff, tv, timerLayout)
        timers.put(timerLayout, time)?.let { (it as? CountDownTimer)?.cancel() }
        time.start()
    }
}
