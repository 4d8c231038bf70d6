/*
 * Exposes two reward loaders that return LiveData, one backed by RewardRequestV2 and one by
 * RewardRequest. Each request object is created on first use and then kept for the lifetime of the
 * ViewModel.
 */
package com.app.sugarcosmetics.rewards.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.loyalty.BannerDetailRequest
import com.app.sugarcosmetics.loyalty.RewardRequest
import com.app.sugarcosmetics.loyalty.RewardRequestV2

class RewardsViewModel : ViewModel() {

    private val api by lazy {
        RewardRequestV2()
    }

    // Declared lazily but never read
    private val bannerDetailRequest by lazy {
        BannerDetailRequest()
    }

    private val repository by lazy {
        RewardRequest()
    }

    fun loadRewards(): LiveData<RewardResponseBody> {
        return api.request()
    }

    fun loadRepositoryRewards(): LiveData<RewardResponseBody> {
        return repository.request()
    }
}
