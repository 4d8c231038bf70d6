/*
 * Watches the home screen response LiveData on the fragment's view lifecycle and keeps the loading
 * indicators in step with it. A non-blocking observer drives the progress bar, but its loading
 * state is skipped while the swipe-to-refresh spinner is already showing. Each of the three end
 * outcomes (server success, server fail and null response) stops the swipe spinner, re-enables the
 * gesture and passes a flag to setRefreshing4 that is true only on success. When connectivity
 * changes, the host SugarActivity is asked to refresh its home pager.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout

class HomeLoadHttpHandler(
    private val fragment: HomeFragment_V2,
    activity: FragmentActivity,
) : SugarHttpHandler(activity, R.id.fragment_home) {
    override fun execute() {

        // Observing with viewLifecycleOwner ties the callbacks to the fragment's view, which the
        // requireView lookups depend on; a null customerViewModel or homeResponse leaves nothing
        // observed.
        fragment.customerViewModel?.homeResponse?.observe(fragment.viewLifecycleOwner,
            object : SugarNonBlockingUiNetworkObserver<HomeMainResponseBodyV2, RefreshTokenMainRespone>(
                fragment.requireView().findViewById(R.id.progressBar),
                fragment.activity as AppCompatActivity,
                this@HomeLoadHttpHandler
            ) {
                override fun responseIsOkWithFailFromSugarServer(response: HomeMainResponseBodyV2?) {
                    super.responseIsOkWithFailFromSugarServer(response)
                    // The flag is false here, as it is for a null response; only the success path
                    // passes true.
                    fragment.setRefreshing4(false)
                    fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.swipe_home)
                        .apply {
                            isRefreshing = false
                            isEnabled = true
                        }
                }

                override fun responseIsOkWithSuccessFromSugarServer(response: HomeMainResponseBodyV2?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    fragment.setRefreshing4(true)
                    fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.swipe_home)
                        .apply {
                            isRefreshing = false
                            isEnabled = true
                        }
                }

                // Skipping the base loading state keeps the progress bar from appearing on top of
                // an active pull-to-refresh spinner.
                override fun loadingBeforeResponse() {
                    if (!fragment.requireView()
                            .findViewById<SugarSwipeRefreshLayout>(R.id.swipe_home).isRefreshing
                    )
                        super.loadingBeforeResponse()
                }

                // Handled like a server fail: the spinner stops, the gesture is enabled and the
                // refresh flag is false.
                override fun responseIsNull() {
                    super.responseIsNull()
                    fragment.setRefreshing4(false)
                    fragment.requireView().findViewById<SugarSwipeRefreshLayout>(R.id.swipe_home)
                        .apply {
                            isRefreshing = false
                            isEnabled = true
                        }
                }
            })
    }

    /**
     * The cast requires the host activity to be a SugarActivity.
     */
    override fun notifyInternetChange() {
        (fragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
}
