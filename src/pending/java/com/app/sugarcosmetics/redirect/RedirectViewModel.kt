package com.app.sugarcosmetics.redirect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.s0

import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url

class RedirectViewModel : ViewModel() {
    init {
        s0<RedirectDTO>()
    }

    /**
     * Created on the first fetchRedirect and shared by later calls.
     */
    private val repository: RedirectRepository by lazy {
        RedirectRepository()
    }

    fun fetchRedirect(url: Url) = repository.request(url)
}
