/*
 * Builds the fit-to-screen video page. onCreateView runs the base call, gives the binding its
 * variables and points the page's view fields at this layout's views. onViewCreated then adds the
 * product view model and the lifecycle owner, and flushes the binding.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFitBinding

/**
 * Video page that fits the whole video in the screen, with the player controls, caption, share,
 * chat and call to action of the base page.
 */
class VideoViewFragment : BaseVideoViewFragment<FwPlaybackItemVideoFitBinding>() {

    override val layoutResId: Int
        get() = R.layout.fw_playback_item_video_fit

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view that the base call returns is ignored. viewDataBinding and rootView are read
        // only after this call, and the view handed back is the binding's root, or null when there
        // is no binding.
        super.onCreateView(inflater, container, savedInstanceState)
        viewDataBinding?.run {
            setVideo(mVideo)
            setIndex(index)
            setCustomAdLabelType(VideoFeedProperties.customAdLabelType)
            setFragment(this@VideoViewFragment)
        }

        // A lookup by id gives null where the layout lacks that id. With a null rootView, none of
        // these fields is set.
        rootView?.run {
            playerView = findViewById(R.id.player_view)
            animatedContainer = findViewById(R.id.animated_container)
            colorful = findViewById(R.id.colorful)
            light = findViewById(R.id.light)
            bannerContainer = findViewById(R.id.ad_parent_layout)
            captionView = findViewById(R.id.caption)
            profileContainerView = findViewById(R.id.profile_back_container)
            revealContainer = findViewById(R.id.reveal_container)
            shareView = findViewById(R.id.share)

            detailInfoLayout = findViewById(R.id.detailInfoLayout)
            volumeButton = findViewById(R.id.volume)

            videoToolsPauseBtn = findViewById(R.id.video_pause)
            emojiGridView = findViewById(R.id.video_chat_emoji)
            chatInputEditText = findViewById(R.id.chat_input)
            starView = findViewById(R.id.live_heart)
        }
        return viewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The product card opens the product sheet, as on the full-bleed page.
        viewDataBinding?.setProductViewModel(productViewModel)
        // With this fragment as lifecycle owner, LiveData in binding expressions updates the
        // views. executePendingBindings applies the new variables now rather than on the next
        // frame.
        viewDataBinding?.lifecycleOwner = this
        viewDataBinding?.executePendingBindings()
    }
}
