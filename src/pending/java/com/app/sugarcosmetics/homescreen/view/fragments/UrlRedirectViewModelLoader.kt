package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.redirect.UrlRedirectViewModel

/**
 * Repeated calls return the same view model while the fragment's store lives.
 */
class UrlRedirectViewModelLoader(private val fragment: UrlRedirectFragment) : () -> UrlRedirectViewModel {
    override fun invoke(): UrlRedirectViewModel =
        ViewModelProviders.of(fragment).get(UrlRedirectViewModel::class.java)
}
