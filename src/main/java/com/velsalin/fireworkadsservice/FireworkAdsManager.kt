/*
 * Holds one current native ad, one current rewarded ad and the listeners that hear about them,
 * shared by the whole process as a singleton. The load methods start SDK requests. Their callbacks
 * (onNativeAdLoaded, NativeAdLoadListener, RewardedAdLoader) store the result here and notify
 * nativeAdListener or adCallback. showRewardedAd and populateNativeAdView then use the stored ad,
 * so a load must finish before either does anything. Listeners should be set before loading,
 * because events that arrive while a listener is null are dropped. Banner views are separate: each
 * one loads itself, and its open and close events go through BannerAdListener to
 * interactionListener.
 */
package com.velsalin.fireworkadsservice

import com.velsalin.fireworkadsservice.models.AdType

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.velsalin.fireworklibrary.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

object FireworkAdsManager {


  /**
   * One instance is attached by RewardedAdLoader to every rewarded ad that loads.
   */
  @JvmStatic
  val rewardedAdCallback: FullScreenAdCallback = FullScreenAdCallback()
  /**
   * Holds the latest loaded native ad. onNativeAdLoaded replaces it, destroyNativeAd clears it,
   * and populateNativeAdView reads it.
   */
  var nativeAd: NativeAd? = null
  /**
   * Every AdView built by createBannerView shares this listener.
   */
  private val bannerAdListener: BannerAdListener = BannerAdListener()
  /**
   * Set by RewardedAdLoader on a successful load. Cleared on a failed load, by
   * FullScreenAdCallback once the ad has shown, and by destroyRewardedAd.
   */
  var rewardedAd: RewardedAd? = null

  /**
   * All three listeners are nullable, and an event is ignored while its listener is null.
   */
  var interactionListener: AdInteractionListener? = null
  var adCallback: FireworkAdCallback? = null
  var nativeAdListener: NativeAdTypeListener? = null

  /**
   * Reward events reach adCallback through onAdError, with rewardItem.amount and the type string.
   */
  private val adErrorListener = OnUserEarnedRewardListener { rewardItem -> reportAdError(rewardItem) }

  private fun reportAdError(rewardItem: RewardItem) {
    adCallback?.onAdError(rewardItem.getAmount(), rewardItem.getType())
  }

  /**
   * The previous native ad is destroyed before it is replaced, so only one is held at a time.
   * Readiness goes to nativeAdListener, not adCallback.
   */
  private fun onNativeAdLoaded(nativeAd: NativeAd) {
    FireworkAdsManager.nativeAd?.destroy()
    FireworkAdsManager.nativeAd = nativeAd
    FireworkAdsManager.nativeAdListener?.onAdTypeReady(AdType.NATIVE_AD)
  }

  /**
   * After this call, populateNativeAdView does nothing until another native ad loads.
   */
  fun destroyNativeAd() {
    nativeAd?.destroy()
    nativeAd = null
  }

  /**
   * The callback is detached first, so the dropped ad can no longer send show or dismiss events to
   * adCallback.
   */
  fun destroyRewardedAd() {
    rewardedAd?.setFullScreenContentCallback(null)
    rewardedAd = null
  }


  fun showRewardedAd(activity: Activity) {
    // Does nothing when no ad is loaded or after destroyRewardedAd() has cleared it.
    rewardedAd?.show(activity, adErrorListener)
  }

  /**
   * Each call builds a new fixed-size banner that starts loading at once. The caller only has to
   * add the returned view to a layout.
   */
  fun createBannerView(adUnit: String, applicationContext: Context): AdView {
    // Request a BannerAd instance to the SDK to load an ad into it.
    // You can use adView.setAdSize() to set other sizes.

    var adView = AdView(applicationContext)
    adView.setAdSize(AdSize.BANNER)
    // trim() strips surrounding whitespace from the unit id before the SDK sees it.
    adView.setAdUnitId(adUnit.trim())
    val adRequest = AdRequest.Builder().build()
    adView.loadAd(adRequest)
    adView.setAdListener(bannerAdListener)
    return adView
  }

  /**
   * Each call builds a new AdLoader. A success reaches onNativeAdLoaded and a failure reaches
   * NativeAdLoadListener.
   */
  fun loadNativeAd(applicationContext: Context, adUnit : String) {

    var adLoader = AdLoader.Builder(applicationContext, adUnit)
      .forNativeAd { nativeAd -> onNativeAdLoaded(nativeAd) }
      .withAdListener(NativeAdLoadListener())
      .withNativeAdOptions(
        NativeAdOptions.Builder()
          // Methods in the NativeAdOptions.Builder class can be
          // used here to specify individual options settings.
          .setVideoOptions(VideoOptions.Builder().setStartMuted(false).build())
          .setRequestCustomMuteThisAd(true)
          .build()
      )
      // Methods in the AdLoader.Builder class can be used here to
      // specify individual options settings.
      .build()

    adLoader.loadAd(AdRequest.Builder().build())
  }

  /**
   * A new RewardedAdLoader receives the result and stores any loaded ad in rewardedAd.
   */
  fun loadRewardedAd(applicationContext: Context, adUnit: String) {
    RewardedAd.load(
      applicationContext,
      adUnit,
      AdRequest.Builder().build(),
      RewardedAdLoader()
    )
  }

  /**
   * Returns null if Play services is missing or needs repair, or on any other exception.
   * Exceptions are printed and not rethrown. getAdvertisingIdInfo throws when called on the main
   * thread, and the generic catch turns that into null.
   */
  fun getAdvertisingId(applicationContext: Context): String? {

    var adInfo: AdvertisingIdClient.Info? = null
    try {
      adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
    } catch (gpse: GooglePlayServicesNotAvailableException) {
      gpse.printStackTrace()
    } catch (gpse: GooglePlayServicesRepairableException) {
      gpse.printStackTrace()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return adInfo?.id
  }


  /**
   * Does nothing while nativeAd is null. Otherwise it inflates one layout into parent, fills and
   * registers its views, then hands the ad to the NativeAdView.
   */
  fun populateNativeAdView(parent: ViewGroup, inflater: LayoutInflater) {

    // Copying the property into a local lets the null check smart-cast and keeps one ad for the
    // whole method.
    var nativeAd = nativeAd
    if (nativeAd != null) {

      // Clearing first means a repeated call replaces the earlier ad view instead of stacking
      // another one.
      parent.removeAllViews()
      Log.v("AdLog", " before size : " + parent.childCount)
      var unifiedNativeAdView: NativeAdView
      // Decides which views are filled below, depending on the inflated layout.
      val isAppInstallLayout: Boolean

      // An empty getStore() picks a unified layout, with or without icon depending on getIcon().
      // Otherwise the app-install layout is used.
      if (nativeAd.getStore().isNullOrEmpty()) {
        unifiedNativeAdView = if (nativeAd.getIcon() != null) {
          Log.v("AdLog", " 1")
          val contentView =
            inflater.inflate(R.layout.fw_ad_unified, parent, true)
          // Every layout must contain a NativeAdView with id native_ad_view, or this cast throws.
          contentView.findViewById<View>(R.id.native_ad_view) as NativeAdView


        } else {
          Log.v("AdLog", " 2")
          val contentView =
            inflater.inflate(R.layout.fw_ad_unified_no_icon, parent, true)
          contentView.findViewById<View>(R.id.native_ad_view) as NativeAdView
        }
        isAppInstallLayout = false
      } else {
        Log.v("AdLog", " 3")
        val contentView =
          inflater.inflate(R.layout.fw_native_app_install, parent, true)
        unifiedNativeAdView = contentView.findViewById<View>(R.id.native_ad_view) as NativeAdView
        isAppInstallLayout = true
      }
      Log.v("AdLog", " after size : " + parent.childCount)
      // The MediaView? cast lets a layout leave out media_view, which skips the ratio step below.
      unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById<View>(R.id.media_view)  as MediaView?)

      val mediaView: MediaView? = unifiedNativeAdView.getMediaView()

      if (mediaView != null) {
        val mediaContent: MediaContent? = nativeAd.getMediaContent()
        if (mediaContent != null) {
          // The ratio is width over height, so 1.7777778 becomes "1.7777778:1". The constraint
          // then sets media_view's height from its width at that shape.
          val ratio = mediaContent!!.getAspectRatio()

          val ratioString: String = "$ratio:1"

          mediaView?.setMediaContent(mediaContent)

          // The media view's direct parent must be a ConstraintLayout, or this cast throws.
          val container: ConstraintLayout = mediaView.getParent()  as ConstraintLayout

          val constraintSet: ConstraintSet = ConstraintSet()
          // clone copies the container's current constraints, so only the dimension ratio of
          // media_view changes.
          constraintSet.clone(container)
          constraintSet.setDimensionRatio(R.id.media_view, ratioString)
          constraintSet.applyTo(container)
        }
      }

      Log.v("AdLog", " " +nativeAd.getHeadline() +  "   " +nativeAd.getBody() + "   " +nativeAd.getCallToAction()
      )
      // In the app-install layout, ad_headline shows getHeadline() as the headline view. Otherwise
      // it shows getAdvertiser() as the advertiser view.
      if (isAppInstallLayout){
        (unifiedNativeAdView.findViewById<View>(R.id.ad_headline) as TextView).setText(nativeAd.getHeadline())

        // Registering ad_headline as the headline view lets the SDK treat it as that asset.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
      } else {
        (unifiedNativeAdView.findViewById<View>(R.id.ad_headline) as TextView).setText(nativeAd.getAdvertiser())
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_headline))

      }




      // The body is set and registered only when it is non-empty. Otherwise ad_body keeps its
      // layout content and no body view is registered.
      if (isAppInstallLayout){
        if (!nativeAd.getBody().isNullOrEmpty()) {
          (unifiedNativeAdView.findViewById<View>(R.id.ad_body) as TextView).setText(nativeAd.getBody())
          unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        }

      } else {
        (unifiedNativeAdView.findViewById<View>(R.id.ad_body) as TextView).setText(nativeAd.getHeadline())
        // In the unified layouts, ad_body carries the headline and is registered as the headline
        // view. The body goes to long_description below.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_body))

      }


      // A layout without ad_cta yields null, which is registered as the call-to-action view.
      val callToAction : Button? =   unifiedNativeAdView.findViewById<Button>(R.id.ad_cta)
      callToAction?.setText(nativeAd.getCallToAction())
      unifiedNativeAdView.setCallToActionView(callToAction)

      // Only the unified layouts show the body in long_description.
      if (!isAppInstallLayout){
        var longDesc : TextView? =   unifiedNativeAdView.findViewById<TextView>(R.id.long_description)
        longDesc?.setText(nativeAd.getBody())
        unifiedNativeAdView.setBodyView(longDesc)
      }

      // The icon view is registered only when getIcon() is non-null. The gray background shows behind
      // the image.
      if (nativeAd.getIcon() != null){
        var adIcon : ImageView? =   unifiedNativeAdView.findViewById(R.id.ad_app_icon)
        adIcon?.setBackground(ColorDrawable(Color.LTGRAY))

        // getIcon() is read again, and the drawable is set only if it is still non-null.
        var icon: NativeAd.Image? = nativeAd.getIcon()
        if (icon != null) {
          adIcon?.setImageDrawable(icon.getDrawable())
        }
        unifiedNativeAdView.setIconView(adIcon)
      }


      // This method tells the Google Mobile Ads SDK that you have finished populating your
      // native ad view with this native ad.

      unifiedNativeAdView.setNativeAd(nativeAd)


    }
  }

}
