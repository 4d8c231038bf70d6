/*
 * Shows categories from CategoryViewModel in a vertical RecyclerView inside a pull-to-refresh
 * layout, and opens a category's link when a row is tapped. A fetch wraps its work in a
 * SugarHttpHandler whose execute observes the ViewModel's LiveData with a
 * SugarNonBlockingUiNetworkObserver tied to the view lifecycle. Each outcome callback stops the
 * refresh spinner, turns swiping back on and clears the companion's loading flag. Fetches start
 * from onActivityCreated, from every onResume and from each pull, so the first display of the
 * screen triggers two. The loading flag lives in the companion, so every instance of this fragment
 * shares it.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.category.Category
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.homescreen.view.adapter.CategoryAdapter
import com.app.sugarcosmetics.homesections.CategoryViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class CategoriesFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until the first successful response, then replaced by a new adapter on each success.
     */
    var adapter: CategoryAdapter? = null
    /**
     * Lazy, so the ViewModel is looked up on first use, scoped to this fragment.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(CategoryViewModel::class.java)
    }

    private fun fetchCategories() {
        // Swiping is turned off while a request runs and turned back on by each outcome callback
        // below.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled = false
        object : SugarHttpHandler(activity as Context, R.id.progressBar_loggingIn) {
            override fun execute() {
                // If this returns null, nothing is observed and the swipe layout stays disabled
                // until a later fetch succeeds or fails.
                val responseLiveData: LiveData<CategoryResponse>? = viewModel.loadCategories()
                responseLiveData?.let { response ->
                    response.observe(viewLifecycleOwner, object :
                        SugarNonBlockingUiNetworkObserver<CategoryResponse, RefreshTokenMainRespone>(
                            requireView().findViewById(R.id.progressBar), this@CategoriesFragment.activity as AppCompatActivity,this) {
                        override fun responseIsOkWithSuccessFromSugarServer(categoriesResponse: CategoryResponse?) {
                            // The transition is set before the list becomes visible, so its
                            // appearance in the holder is animated.
                            requireView().findViewById<ConstraintLayout>(R.id.fragment_categories_holder).layoutTransition =
                                LayoutTransition()
                            super.responseIsOkWithSuccessFromSugarServer(categoriesResponse)
                            Log.d("CategoriesResponse", categoriesResponse.toString())
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_categories).visibility = View.VISIBLE
                            // A new layout manager and adapter are set on every success, so a
                            // refresh replaces the whole list instead of updating it. A null
                            // resbody is passed to the adapter as is.
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_categories).layoutManager =
                                LinearLayoutManager(this@CategoriesFragment.activity as AppCompatActivity,
                                    RecyclerView.VERTICAL,
                                    false)
                            this@CategoriesFragment.adapter = CategoryAdapter(this@CategoriesFragment,
                                categoriesResponse?.resbody)
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_categories).adapter =
                                this@CategoriesFragment.adapter
                            // Stops the pull spinner and allows the next pull.
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isRefreshing = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled = true

                            loading = false

                        }

                        // The base loading UI is skipped while the shared loading flag is true.
                        override fun loadingBeforeResponse() {
                            if (!loading) super.loadingBeforeResponse()
                        }

                        // A null response gets the same swipe cleanup as a success, with no list
                        // update.
                        override fun responseIsNull() {
                            super.responseIsNull()
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isRefreshing = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled = true
                            loading = false
                        }

                        // A failure reply keeps whatever list is already shown and only resets the
                        // swipe state and flag.
                        override fun responseIsOkWithFailFromSugarServer(responseErrorMsg: CategoryResponse?) {
                            super.responseIsOkWithFailFromSugarServer(responseErrorMsg)
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isRefreshing = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled = true
                            loading = false
                        }
                    })
                }
            }

        }.start()
    }


    private fun setupSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    fun loadCategories() {
        fetchCategories()
    }

    /**
     * A pull takes the same path as the initial load.
     */
    override fun onRefresh() {
        loadCategories()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    /**
     * The view exists by now because onCreateView has returned, which both calls below need
     * through requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        loadCategories()
        setupSwipeRefresh()
    }

    /**
     * Being static, this flag outlives any single fragment and view.
     */
    companion object LoadingState {
        var loading: Boolean = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.root_main -> {
                // Rows with id root_main must carry a Category tag and an Int position tag; a
                // missing or differently typed tag makes these casts throw.
                val tag = v.getTag(R.string.tag_clicked_category)
                val categoryObj = tag as Category
                val position = v.getTag(R.string.tag_position) as Int

                // The same category text and position go to the WebEngage and analytics trackers,
                // and the text to the Firebase select event.
                WebEngageTracker.trackProductCategoryViewed(categoryObj.text.toString(),position)
                AnalyticsEvents.trackItemQuantity(
                    activity as AppCompatActivity,
                    categoryObj.text.toString(),
                    position
                )

                //firebase event
                AnalyticsTracker
                    .logSelectItem(context, categoryObj.text.toString())

                // Navigation follows the category's url, tagged with this screen's name as the
                // source.
                Navigator.openDeepLink(activity as AppCompatActivity, categoryObj.url ,Bundle().apply {
                    putString(Constants.source_Screen_Name, "categories screen")
                })

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu must already hold navigation_notification, otherwise the non-null access
        // throws.
        menu.findItem(R.id.navigation_notification).isVisible = false
        return super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()

        // Also refetches whenever the fragment resumes, including after returning from an opened
        // category.
        loadCategories()
    }
}
