/*
 * Pages a feed's videos and slips a single ad page into the sequence when one is requested.
 * setCurrentAd, showVideoAd or applyPreroll arm an ad, and the next getItem call that matches
 * builds an AdContainerFragment and then clears the ad state, so each ad is shown once. Other
 * positions get a player fragment that is given the feed id and index, or a placeholder when the
 * video has no file URL.
 */
package com.velsalin.fireworklibrary.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.AdContainerFragment
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.VideoNotAvailableFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

class PlaybackAdapter(private val  supportFragmentManager: FragmentManager)
    : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var embedInstance: EmbedInstance? = null

    private var rewardedAd: RewardedAd? = null
    private var nativeAd: NativeAd? = null

    var feedId = 0
    var videoList: ArrayList<Video> = arrayListOf()
    /**
     * Starts at -1, meaning no video is current yet.
     */
    var currentVideo: Int = -1
    var feedOver = false
    /**
     * Position where an armed IMA ad is shown even while displayAd is false.
     */
    private var prerollPos = 0

    internal var currentAd:AdModel? = null
    private var adVideo:Video? = null
    var displayAd = false

    /**
     * Example: after applyPreroll(0) succeeds, position 0 returns true through prerollPos while
     * other positions return false, because displayAd was reset.
     */
    private fun shouldDisplayAd(position: Int) : Boolean {
        return if (currentAd?.adType == AdType.IMA_AD) {
            // an IMA ad also shows at the preroll position
            prerollPos == position || displayAd
        } else displayAd
    }

    fun setCurrentAd(model:AdModel) {
        displayAd = true
        currentAd = model
    }

    /**
     * Wraps a plain video as a VIDEO_AD model so the container shows it like any other ad.
     */
    fun showVideoAd(videoAd:Video) {
        displayAd = true
        currentAd = AdModel(AdType.VIDEO_AD)
        adVideo = videoAd
    }

    override fun getCount(): Int = videoList.size

    override fun getItem(position: Int): Fragment {
        val  fragment: Fragment?
        if(shouldDisplayAd(position)) {
            // The ad page takes the position's video along with the ad, so the container can show
            // that video after the ad.
            fragment = AdContainerFragment()
            currentAd.apply {
                fragment.configure(0,position,videoList[position],embedInstance, currentAd, adVideo)
            }

            // Clearing these flags makes the ad one-shot; the next getItem call at any position
            // builds a normal video page.
            displayAd = false
            fragment.setRetainInstance(false)
            adVideo = null
            currentAd = null
        } else { // video bound here!
            val video = videoList.get(position)
            // A video without a file URL gets a placeholder page instead of a player.
            fragment = if (video.fileUrl == null) {
                VideoNotAvailableFragment()
            } else if (video.fileUrl == null) {
                VideoNotAvailableFragment()
            } else {
                if(VideoPlayerProperties.fullScreenPlayer) {
                    val frag = FullBleedVideoViewFragment()
                    // The player receives only the feed id and index, not the Video object.
                    frag.arguments = Bundle().apply {
                        this.putInt("feed_id", feedId)
                        this.putInt("index", position)
                    }
                    frag
                } else {
                    val frag = VideoViewFragment()
                    frag.arguments = Bundle().apply {
                        this.putInt("feed_id", feedId)
                        this.putInt("index", position)
                    }
                    frag
                }
            }
        }

        return fragment
    }

    fun addVideos(videos: List<Video>) {
        videoList.addAll(videos)
        // Refreshes the pager so that it sees the new count and can build pages for the appended
        // videos.
        notifyDataSetChanged()
    }

    /**
     * Returns true only when the embed config has a "preroll" ad with at least one tag and FwSDK
     * builds an IMA model from the first tag.
     */
    fun applyPreroll(pos: Int): Boolean {
        prerollPos = pos
        embedInstance?.adConfig?.let { config ->
            val ad = config.ads["preroll"]
            if (ad != null && ad.adTags.isNotEmpty()) {
                val model = FwSDK.makeImaAdModel(ad.adTags[0].tag)
                if (model != null) {
                    setCurrentAd(model)
                    // Turned off again so that the ad shows only at prerollPos, through the IMA
                    // branch of shouldDisplayAd.
                    displayAd = false
                    return true
                }
            }
        }
        return false
   }

    /**
     * Releases the native ad and drops the ad references; currentAd and displayAd are left as they
     * are.
     */
    fun clearAds() {
        nativeAd?.destroy()
        nativeAd = null
        rewardedAd = null
        adVideo = null
    }
}
