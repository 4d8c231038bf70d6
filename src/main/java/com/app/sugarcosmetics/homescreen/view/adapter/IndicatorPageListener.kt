/*
 * Keeps a page indicator in step with a ViewPager. On each page selection it converts the pager
 * position through the showcase adapter's getPosition and selects the resulting position in the
 * holder's indicator view.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.holder.LayoutTwoViewHolder
import com.rd.PageIndicatorView

class IndicatorPageListener internal constructor(
    private val holder: LayoutTwoViewHolder,
    private val adapter: ShowcaseBannerListAdapter,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int,
    ) {
        println("State")
    }

    override fun onPageSelected(position: Int) {
        // Nothing happens if the holder's view has no indicator with this id.
        holder.itemView.findViewById<PageIndicatorView>(R.id.indicator_layout_two)
            ?.setSelection(adapter.getPosition(position))
    }

    override fun onPageScrollStateChanged(state: Int) {
        //No implementation
    }
}
