/*
 * Shows a native or rewarded ad when the now-playing stream names this fragment's video id. It
 * then stops listening, so the ad appears at most once for each created view. A native ad is drawn
 * into the container frame, while a rewarded ad is shown over the hosting activity. Tearing down
 * the view removes any drawn views and asks the ads manager to destroy the ad matching this
 * fragment's type.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.velsalin.fireworkadsservice.FireworkAdsManager
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.models.Event
import io.reactivex.disposables.Disposable

class AdmobFragment(val adType: AdType?, private val videoId: String?) : Fragment() {
    /**
     * With no arguments, adType and videoId are null, so handleAdEvent never matches and nothing
     * is shown.
     */
    constructor():this(null, null)
    private var rootView: View? = null
    var disposable: Disposable? = null
        private set
    var nativeAdContainer: FrameLayout? = null
    private var displayed: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fw_admob_fragment, container, false)
        return rootView
    }

    /**
     * Disposing an already disposed subscription does nothing, so repeating onDestroyView's call
     * is harmless.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        disposable?.dispose()
        nativeAdContainer?.removeAllViews()
        when(adType) {
            AdType.NATIVE_AD -> FireworkAdsManager.destroyNativeAd()
            AdType.REWARDED_AD -> FireworkAdsManager.destroyRewardedAd()
            else -> {}
        }
        rootView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container is found only if onCreateView has set rootView.
        rootView?.let { nativeAdContainer = it.findViewById(R.id.native_ad_container) }
        disposable = FwSDK.nowPlayingDataModel.nowPlayingFlowable.subscribe {
            handleAdEvent(this, it)
        }
    }

    private fun handleAdEvent(fragment: AdmobFragment, nowPlayingEvent: Event<String>?) {
        // The null check matters: without it, a null event id would match a null videoId.
        if (nowPlayingEvent?.data == fragment.videoId && nowPlayingEvent?.data != null) {
            when (fragment.adType) {
                AdType.NATIVE_AD -> {
                    fragment.nativeAdContainer?.let { frameLayout ->
                        val inflater = LayoutInflater.from(fragment.activity)
                        FireworkAdsManager.populateNativeAdView(frameLayout, inflater)
                    }
                }
                AdType.REWARDED_AD -> {
                    fragment.activity?.let {activity ->
                        FireworkAdsManager.showRewardedAd(activity)
                    }
                }
                else -> {}
            }
            // Stops after the first match, so later events with the same id neither repopulate nor
            // re-show the ad.
            fragment.disposable?.dispose()
        }
    }
}
