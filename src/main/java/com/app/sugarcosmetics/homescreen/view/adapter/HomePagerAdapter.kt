/*
 * Serves a fixed list of fragments as ViewPager pages and decides, per fragment type, whether the
 * pager rebuilds a page when notifyDataSetChanged is called. The home and cart answers depend on
 * the pager's current item at that moment, while MyAccountFragment is rebuilt every time.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment

class HomePagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>, private val viewPager: ViewPager) : FragmentPagerAdapter(fm) {

    /**
     * Locks on the adapter instance. Example: with current item 0 and refreshing false, this
     * returns POSITION_NONE and the home page is rebuilt. With refreshing true, or any other
     * current item, the page is kept.
     */
    @Synchronized
    private fun homeItemPosition(fragment: HomeFragment_V2): Int {
        val position = viewPager.currentItem
        if (position == 0) {
            System.out.println("Data Placed : " + fragment.refreshing)
            return if (fragment.refreshing) {
                PagerAdapter.POSITION_UNCHANGED
            } else {
                PagerAdapter.POSITION_NONE
            }
        }
        return PagerAdapter.POSITION_UNCHANGED
    }


    /**
     * Rebuilt only while page 2 is the current item; from any other page the cart keeps its state.
     */
    @Synchronized
    private fun cartItemPosition(fragment: CartFragment): Int {
        val position = viewPager.currentItem
        if (position == 2) {
            return PagerAdapter.POSITION_NONE
        } else {
            return PagerAdapter.POSITION_UNCHANGED
        }
    }


    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * MyAccountFragment always reports POSITION_NONE, and any other type reports POSITION_UNCHANGED.
     */
    override fun getItemPosition(obj: Any): Int {
        if (obj is HomeFragment_V2) {
            return homeItemPosition(obj)
        } else if (obj is CartFragment) {
            return cartItemPosition(obj)
        } else if (obj is MyAccountFragment) {
            return PagerAdapter.POSITION_NONE
        }
        return PagerAdapter.POSITION_UNCHANGED
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Returns the same list the adapter reads, so changing it changes getCount and getItem, and
     * the pager sees this only after notifyDataSetChanged.
     */
    fun getFragments(): ArrayList<Fragment> {
        return fragments
    }
}
