/*
 * Hosts a two-page rewards screen, with referral and loyalty rewards in a ViewPager linked to a
 * TabLayout. onCreateView inflates the layout, and onActivityCreated then builds a TabPagerAdapter
 * on the child fragment manager. It configures the pager and ties the tab strip to it, so the tab
 * labels come from getPageTitle. The adapter keeps fragments and titles in two parallel lists
 * filled only by addFragment, so index i in each list belongs to the same page.
 * onCreateOptionsMenu hides the notification item on this screen.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.loyalty.view.FamRewardsFragment
import com.app.sugarcosmetics.referral.ReferralFragment
import com.google.android.material.tabs.TabLayout

class RewardsTabFragment : Fragment() {
    /**
     * Set in onActivityCreated; the cast throws if the host is not a HomeScreenActivity.
     */
    private lateinit var homeScreenActivity: HomeScreenActivity
    private fun setupViewPager( pagerObj :ViewPager){

        // childFragmentManager keeps the page fragments scoped to this fragment, not to the
        // activity.
        val adapter = TabPagerAdapter(childFragmentManager)
        // The order of addFragment calls sets the tab order: index 0 is Refer & Earn and index 1
        // is Sugar Fam Rewards.
        adapter.addFragment(ReferralFragment(), "Refer & Earn")
        adapter.addFragment(FamRewardsFragment(), "Sugar Fam Rewards")


            pagerObj.adapter = adapter



    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This opts in to options-menu callbacks so that onCreateOptionsMenu is called for this
        // fragment.
        setHasOptionsMenu(true)
        homeScreenActivity = activity as HomeScreenActivity
      setupViewPager(requireView().findViewById<ViewPager>(R.id.tab_viewpager))

            // With only two pages, a limit of 2 keeps both page fragments alive while switching
            // tabs.
            requireView().findViewById<ViewPager>(R.id.tab_viewpager)!!.offscreenPageLimit = 2

            // Opens on index 0, the referral page.
            requireView().findViewById<ViewPager>(R.id.tab_viewpager)!!.currentItem = 0

            // Creates one tab per adapter page, labelled from getPageTitle, and keeps the tab
            // selection and the pager in step.
            requireView().findViewById<TabLayout>(R.id.tab_tablayout)!!.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.tab_viewpager))
            requireView().findViewById<TabLayout>(R.id.tab_tablayout)!!.setSelectedTabIndicatorColor(ContextCompat.getColor((activity as AppCompatActivity), R.color.colorRed))
        setHasOptionsMenu(true)



    }

    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragments: MutableList<Fragment> = ArrayList()
        /**
         * The page count comes from the fragment list; titles are added in step with it, so both
         * lists have the same size.
         */
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence?  {

            // Indexes the parallel titles list, so a position at or beyond its size throws.
            return fragmentTitles[position]
        }

        /**
         * Although declared below getPageTitle, it is initialized during construction, before any
         * adapter method can run.
         */
        private val fragmentTitles: MutableList<String> = ArrayList()
         /**
          * Returns the instance stored by addFragment for that position instead of creating a new
          * one.
          */
         override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Appends to both lists together, which keeps fragments[i] and fragmentTitles[i] paired.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            fragmentTitles.add(title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rewards2, container, false)
    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The host's menu must contain navigation_notification; the item is hidden while this
        // screen is shown.
        menu.findItem(R.id.navigation_notification).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
