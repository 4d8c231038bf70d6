/*
 * ViewPager page-change listener whose three callbacks are all empty, so attaching it reacts to no
 * scroll, selection or state change.
 */
package com.app.sugarcosmetics.collections

import androidx.viewpager.widget.ViewPager

class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
