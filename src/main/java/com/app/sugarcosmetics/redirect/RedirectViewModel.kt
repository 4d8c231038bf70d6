/*
 * Hands redirect lookups to one lazily built RedirectRepository; each fetchRedirect call starts a
 * new request and returns its own LiveData.
 */
package com.app.sugarcosmetics.redirect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url

class RedirectViewModel : ViewModel() {
    init {
        MutableLiveData<RedirectDTO>()
    }

    private val repository: RedirectRepository by lazy {
        RedirectRepository()
    }

    fun fetchRedirect(url: Url) = repository.request(url)
}
