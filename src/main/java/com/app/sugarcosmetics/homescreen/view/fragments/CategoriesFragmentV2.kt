/*
 * Loads the category list from CategoryViewModel and shows it as tabs, one pager page per
 * category, with pull-to-refresh reloading it. onActivityCreated wires the swipe listener and
 * starts the first load. loadCategories runs a SugarHttpHandler whose execute observes the view
 * model's data, and one of the observer callbacks then rebuilds the titles and the pager and
 * restores the swipe state. The companion flag isRefreshing is set by onRefresh and cleared in the
 * success, failure and null callbacks. While it is set, the observer's default pre-response
 * loading step is skipped.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.entity.category.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homesections.CategoryViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import android.util.Log
import kotlinx.android.synthetic.main.fragment_categories_v2.*

class CategoriesFragmentV2 : Fragment(), View.OnClickListener ,
    SwipeRefreshLayout.OnRefreshListener {

    // Created on first use and scoped to this fragment through ViewModelProviders.
    val viewModel : CategoryViewModel by lazy {
        ViewModelProviders.of(this).get(CategoryViewModel::class.java)
    }
    // Tab labels in response order, so title i belongs to page i of the pager.
    val tabTitles: MutableList<String> = ArrayList<String>()
    // Last valid category index, set to the category count minus one on each successful response
    // and null before the first one.
    private var maxIndex : Int? = null
    private var categoryCount : Int? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_categories_v2, container, false)
    }

    // The views are reached through synthetic properties, so setup runs here, after onCreateView
    // has inflated the layout.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setupSwipeRefresh()
        refreshCategories()
    }

    fun refreshCategories() {
        loadCategories()
    }

    private fun loadCategories() {
        // Turning the layout off stops further pulls while this load runs; every result callback
        // turns it back on.
        swipe2_categories.isEnabled = false
        object : SugarHttpHandler(
            activity as Context, R.id.fragment_categories2_holder
        ) {
            /**
             * The data is observed with viewLifecycleOwner, so callbacks stop once this fragment's
             * view is destroyed.
             */
            override fun execute() {
                val data = viewModel.loadCategoriesV2()
                if (data != null) {
                    val progressbar = progressBar2
                    data.observe(
                        viewLifecycleOwner,
                        object : SugarNonBlockingUiNetworkObserver<CategoryV2Response, RefreshTokenMainRespone>(
                            progressbar, this@CategoriesFragmentV2.activity as AppCompatActivity, this
                        ) {
                            // On a failure reported by the server, the base handling runs first,
                            // then the spinner is stopped, the layout is re-enabled and the shared
                            // flag is cleared.
                            public override fun responseIsOkWithFailFromSugarServer(response: CategoryV2Response?) {
                                super.responseIsOkWithFailFromSugarServer(response)
                                println("Error")
                                setLoadingState(false)
                                swipe2_categories.isRefreshing = false
                                swipe2_categories.isEnabled = true
                                isRefreshing = false
                            }


                            // On success the titles and the pager are rebuilt from scratch from
                            // this response.
                            public override fun responseIsOkWithSuccessFromSugarServer(response: CategoryV2Response?) {
                                val resbody: Resbody? = response?.resbody
                                val category = resbody?.category
                                 categoryCount = category!!.size
                                 // For example, 3 categories give categoryCount 3 and maxIndex 2,
                                 // so both loops below run for i = 0, 1, 2.
                                 maxIndex = category.size - 1

                                // titles are rebuilt on every load so a refresh does not keep stale entries
                                tabTitles.clear()
                                if (maxIndex != null) {
                                    val lastIndex = maxIndex!!
                                    for (i in 0..lastIndex) {
                                        tabTitles.add(category[i].text.toString())
                                    }

                                }

                                // A new adapter on childFragmentManager replaces the previous one
                                // on each load.
                                val pager =
                                    CategoryPagerAdapter(childFragmentManager)
                                val lastIndex = maxIndex!!
                                for (i in 0..lastIndex) {
                                    // Each page receives the whole response body plus its own
                                    // index and picks its category from that.
                                    pager.addFragment(Fragment_1(resbody,i) ,tabTitles[i])

                                }


                                viewPager_2.adapter = pager
                                // TabLayout takes its tab labels from the adapter's getPageTitle,
                                // which returns the entries of tabTitles.
                                tabs.setupWithViewPager(viewPager_2)
                                Log.d("value", tabTitles.toString())

                                setLoadingState(true)
                                swipe2_categories.isRefreshing = false
                                swipe2_categories.isEnabled = true
                                isRefreshing = false
                            }

                            public override fun responseIsNull() {
                                super.responseIsNull()
                                setLoadingState(false)
                                swipe2_categories.isRefreshing = false
                                swipe2_categories.isEnabled = true
                                isRefreshing = false
                            }

                            // During a pull refresh the swipe spinner already shows progress, so
                            // the base loading step runs only for ordinary loads.
                            public override fun loadingBeforeResponse() {
                                if(!isRefreshing) {
                                    super.loadingBeforeResponse()
                                }
                            }
                        })
                }
            }

            /**
             * On a connectivity change, the host activity is asked to refresh the home screen
             * pager.
             */
            override fun notifyInternetChange() {
                (this@CategoriesFragmentV2.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
            }
        }.start()
    }

    fun setLoadingState(loaded: Boolean) {
    }

    private fun setupSwipeRefresh() {
        swipe2_categories.setOnRefreshListener(this)
        swipe2_categories.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    override fun onRefresh() {
        // The flag is set before loading starts, so loadingBeforeResponse already sees it on this
        // request.
        isRefreshing = true
        refreshCategories()
        swipe2_categories.isEnabled = false
        swipe2_categories.isRefreshing = true
    }

    public override fun onClick(view: View?) {

        when ((view?.id)) {
        }
    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance of this fragment rather
         * than held per instance.
         */
        public var isRefreshing: Boolean = false
    }


    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
    class CategoryPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager,  BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * This list and titles are parallel lists, kept aligned by index through addFragment.
         */
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * The order of calls sets the tab order, and the fragment and title always go in together
         * so both lists stay the same length.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }


}
