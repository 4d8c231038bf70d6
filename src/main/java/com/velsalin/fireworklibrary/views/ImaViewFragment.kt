package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.databinding.FwFragmentImaViewBinding
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworkplayer.FireworkExoPlayer
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts an ImaVideoView. Skip, error and completion callbacks, plus the load timeout, all end in
 * SkipImaListener.onSkip.
 */
class ImaViewFragment : Fragment(), CoroutineScope, FireworkExoPlayer.AdListener {

    lateinit var binding: FwFragmentImaViewBinding

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    private val parentJob = SupervisorJob()
    private var skipImaListener: SkipImaListener? = null
    private var rootView: View? = null
    private var playerView: ImaVideoView? = null
    private var mVideo: Video? = null
    private var videoId: String? = null
    private var embedInstance: EmbedInstance? = null
    private val handler = Handler(Looper.getMainLooper())
    private var adLoaded: Boolean = false
    private var errorReported: Boolean = false
    private var disposable: Disposable? = null
    /**
     * Milliseconds.
     */
    private val TIMEOUT_IMA = 5000L

    private fun handleVideoEvent(event: Event<String>) {
        when {
            // Events for other videos, or with null data, are ignored.
            event.data == videoId -> {
                when {
                    event.data != null -> {
                        // After 5000 ms, onSkip is called unless the ad has loaded or reported an
                        // error.
                        launch {
                            timeoutImaLoading( TIMEOUT_IMA )
                        }
                        embedInstance?.setImaState(0)
                        disposable?.dispose()
                    }
                }
            }
        }
    }

    // Skips the ad if it neither loaded nor failed within the given time
    private suspend fun timeoutImaLoading( delayValue: Long ) {
        // delay is cancellable. Cancelling parentJob in onDestroyView stops a pending timeout.
        delay( delayValue )
        when {
            (!errorReported && !adLoaded) -> skipImaListener?.onSkip()
        }
    }

    fun setSkipImaListener(skipImaListener: SkipImaListener) {
        this.skipImaListener = skipImaListener
    }

    /**
     * Must be called before onCreateView, because the video is handed to the player only there.
     */
    fun setVideoInfo(video: Video, videoId: String, embedInstance: EmbedInstance?) {
        this.mVideo = video
        this.videoId = videoId
        this.embedInstance = embedInstance
    }

    override fun onAdLoaded() {
        // This flag keeps a pending timeout from skipping an ad that did load.
        adLoaded = true
        playerView?.resumeIfVisible()
    }

    override fun onAdSkipped() {
        skipImaListener?.onSkip()
    }

    override fun onAdError() {
        // This flag stops a later timeout from calling onSkip a second time.
        errorReported = true
        skipImaListener?.onSkip()
    }

    override fun onAdCompleted() {
        skipImaListener?.onSkip()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fw_fragment_ima_view, container, false)
        binding.executePendingBindings()
        rootView = binding.root
        rootView?.let {
            playerView = it.findViewById(R.id.imaVideoView)
        }
        // Without a video, the player is never initialised.
        mVideo?.let {
            playerView?.setVideoWithListener(it, this)
        }

        return rootView
    }

    override fun onDestroyView() {
        // Clearing the listener first means nothing reaches onSkip during teardown.
        skipImaListener = null
        parentJob.cancelChildren()
        handler.removeCallbacksAndMessages(null);
        binding.setEventHandler(null)
        playerView?.clearImaListener()
        playerView = null
        rootView = null
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposable = FwSDK.nowPlayingDataModel.nowPlayingFlowable.subscribe {
            handleVideoEvent(it)
        }
    }

    interface SkipImaListener {
        fun onSkip()
    }
}
