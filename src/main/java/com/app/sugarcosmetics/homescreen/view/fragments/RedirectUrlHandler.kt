/*
 * Fetches the redirect target for a URL from the fragment's redirect view model and observes it
 * with RedirectUrlObserver, which routes the fragment to a collection or a product.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RedirectUrlHandler(
    private val fragment: HomeFragment_V2,
    private val url: Url,
    activity: FragmentActivity?
) :
    SugarHttpHandler(activity as Context) {
    override fun execute() {
        val urlRedirect = fragment.urlRedirectViewModel.fetchRedirect(url)
        // A null LiveData observes nothing, so no routing happens.
        urlRedirect?.observe(
            fragment.viewLifecycleOwner,
            RedirectUrlObserver(this, fragment, url, fragment.activity)
        )
    }

}
