/*
 * Supplies the pages of one ad slot inside a pager: page 0 holds the ad and page 1 the regular
 * video, or only the video once pages is set to 1. The ad fragment is picked from the model's ad
 * type: IMA, a supplied video ad, or Admob for any other type, including a null model. Video pages
 * use the full-bleed or standard player according to VideoPlayerProperties.fullScreenPlayer.
 * Because getItemPosition returns POSITION_NONE, changing pages and calling notifyDataSetChanged
 * rebuilds the pages instead of keeping the old ad page.
 */
package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velsalin.fireworkadsservice.models.AdType
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.AdContainerFragment
import com.velsalin.fireworklibrary.views.AdmobFragment
import com.velsalin.fireworklibrary.views.BaseVideoViewFragment
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.ImaViewFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

class AdPagerAdapter(
    private val containerFragment: AdContainerFragment,
    private val skipListener: ImaViewFragment.SkipImaListener,
    private val videoPos:Int,
    val video: Video,
    val embedInstance: EmbedInstance?,
    model: AdModel?,
    private val videoAd : Video?,
    fragmentManager: FragmentManager): FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Value returned by getCount; setting it to 1 makes getItem return the video fragment for
     * every position.
     */
    var pages = 2
    private var adVideo:Video? = null
    /**
     * Read once from the model at construction; a null model leaves it null, which falls through
     * to the Admob branch in getItem.
     */
    private var adType = model?.adType
    override fun getCount(): Int {
        return pages
    }

    override fun getItem(position: Int): Fragment {
        return if (pages == 1) createVideoFragment()
        else {
            when(position) {
                0 -> {
                    when(adType) {
                        AdType.IMA_AD -> createImaFragment()
                        AdType.VIDEO_AD -> createAdVideoFragment(videoAd)
                        else -> createAdmobFragment()
                    }
                }
                else -> createVideoFragment()
            }
        }
    }
    private fun createVideoFragment(): Fragment {
        val fragment: BaseVideoViewFragment<*> = if(VideoPlayerProperties.fullScreenPlayer) {
            FullBleedVideoViewFragment()
        } else {
            VideoViewFragment()
        }
        // Binds the content video together with its feed position and the embed context.
        fragment.bindVideo(video,videoPos, embedInstance)
        return fragment
    }

    private fun createAdmobFragment(): AdmobFragment {
        val fragment = AdmobFragment(adType, video.encodedId)
        fragment.setRetainInstance(false)

        return fragment
    }

    private fun createImaFragment(): ImaViewFragment {
        val fragment = ImaViewFragment()
        // The IMA ad video is fetched from FwSDK each time this page is built; when it is null the
        // fragment is returned without any video info set.
        adVideo = FwSDK.getImaVideoAd()
        adVideo?.apply {
               fragment.setVideoInfo(this, video.encodedId, embedInstance)
        }
        fragment.setRetainInstance(false)

        fragment.setSkipImaListener(skipListener)
        // when showing ima ad, don't allow pager change
        containerFragment.disableSwipe()

        return fragment
    }

    private fun createAdVideoFragment(video:Video?): Fragment {
        val fragment: BaseVideoViewFragment<*> = if(VideoPlayerProperties.fullScreenPlayer) {
            FullBleedVideoViewFragment()
        } else {
            VideoViewFragment()
        }
        // A null ad video leaves the fragment created but unbound.
        video?.let{
            fragment.bindVideo(it,videoPos, embedInstance)
        }
        return fragment
    }

    override fun getItemPosition(obj: Any): Int {
        // recreate every page on notifyDataSetChanged
        return POSITION_NONE
    }

}
