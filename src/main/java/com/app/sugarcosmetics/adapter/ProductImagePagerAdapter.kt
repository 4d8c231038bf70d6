/*
 * Pages through product image URLs, inflating one view per page and loading the image into it with
 * Glide. Each image is registered with Zoomy so it can be pinch-zoomed. Page views are added to
 * and removed from the container directly, and the object for each page is the view itself.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter

import com.app.sugarcosmetics.R
import com.bumptech.glide.Glide

import java.util.ArrayList

class ProductImagePagerAdapter(private var activity: AppCompatActivity?, private val imageUrls: ArrayList<String>?) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageUrl = imageUrls?.get(position)
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_single_product, container, false)
        val dm = activity?.resources?.displayMetrics
        val imageViewSingle = view.findViewById<AppCompatImageView>(R.id.imageview_single_product)
        Glide.with(view.context).load(imageUrl).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(imageViewSingle)
        val zoom = com.ablanco.zoomy.Zoomy.Builder(activity)
        zoom.target(imageViewSingle)
        zoom.register()
        container.addView(view)
        return view
    }

    /**
     * Replaces the list's contents in place, so the adapter keeps the same list reference. A null
     * argument leaves the list unchanged but still notifies. If imageUrls is null, nothing is
     * stored and the count stays at zero.
     */
    fun updateImages(list: java.util.ArrayList<String>?) {
        list?.let {
            imageUrls?.clear()
            imageUrls?.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return imageUrls?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * POSITION_NONE makes ViewPager treat every page as removed after notifyDataSetChanged, so all
     * pages are destroyed and created again from the new URLs.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
