/*
 * When invoked, returns the RedirectViewModel scoped to the given Fragment_1 through
 * ViewModelProviders, so repeated calls return the same instance.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.redirect.RedirectViewModel

class UrlRedirectViewModelLoader(private val fragment: Fragment_1) : () -> RedirectViewModel {
    override fun invoke(): RedirectViewModel =
        ViewModelProviders.of(fragment).get(RedirectViewModel::class.java)
}
