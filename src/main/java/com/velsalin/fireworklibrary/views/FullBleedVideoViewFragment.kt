/*
 * Drives the full-bleed playback page for one video. onCreateView binds the video, index, ad label
 * type and fragment into the data binding, then copies view references into fields declared by the
 * base class. onViewCreated wires the view models and adds a layout listener on the CTA; the
 * listener records the animated container's height and the root height, then resets animations.
 * When playback starts and the video's product map is empty, revealCta sets the CTA label and
 * starts a cached AnimatorSet that slides the CTA in and later fades out. onDestroyView removes
 * the listeners, queued callbacks and view references.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFullBleedBinding
import java.util.Locale

class FullBleedVideoViewFragment : BaseVideoViewFragment<FwPlaybackItemVideoFullBleedBinding>() {

    var ctaContainer: View? = null
    var cta: TextView? = null

    private var descriptionContainer: View? = null

    /**
     * The observer is stored with the listener so that onCtaLaidOut and onDestroyView both remove
     * the listener from the observer it was registered on.
     */
    private var viewTreeObserver: ViewTreeObserver? = null
    private var ctaOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override val layoutResId: Int
        get() = R.layout.fw_playback_item_video_full_bleed

    override fun onPlaybackStart() {
        scheduleCtaReveal()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // viewDataBinding and rootView are read after the super call. When either is null its
        // block is skipped, and a null binding makes this method return null.
        super.onCreateView(inflater, container, savedInstanceState)
        viewDataBinding?.run {
            setVideo(mVideo)
            setIndex(index)
            setCustomAdLabelType(VideoFeedProperties.customAdLabelType)
            setFragment(this@FullBleedVideoViewFragment)
        }

        rootView?.run {
            playerView = findViewById(R.id.player_view)

            ctaContainer = findViewById(R.id.cta_container)
            cta = findViewById(R.id.cta)
            animatedContainer = findViewById(R.id.animated_container)
            descriptionContainer = findViewById(R.id.description_container)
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

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops a revealCta still queued by scheduleCtaReveal, so it cannot run against the
        // views released below.
        handler.removeCallbacksAndMessages(null)
        viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
        viewDataBinding?.setFragment(null)
        animatorSet?.cancel()
        topMarginAnimator?.addUpdateListener(null)
        alphaAnimator?.addUpdateListener(null)
        fadeOutAnimator?.addUpdateListener(null)

        playerView?.setPlaybackStatusListener(null)
        bannerContainer?.removeAllViews()
        adView = null
        rootView = null

        revealDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView?.run {
            // The CTA's observer is captured before the listener is added, so the later removal
            // targets that same observer.
            this@FullBleedVideoViewFragment.viewTreeObserver = cta?.viewTreeObserver
            cta?.let { ctaView ->
                ctaOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    // The root view is passed so that onCtaLaidOut can use its height as
                    // initialMargin.
                    onCtaLaidOut(this@FullBleedVideoViewFragment, ctaView, this)
                }.also {
                    this@FullBleedVideoViewFragment.viewTreeObserver?.addOnGlobalLayoutListener(it)
                }
            }
        }
        viewDataBinding?.setVideoViewModel(videoViewModel)
        // The livestream and chat view models are bound only when livestreamId is non-null.
        if (livestreamId != null) {
            viewDataBinding?.setLivestreamViewModel(livestreamViewModel)
            viewDataBinding?.setChatViewModel(chatViewModel)
        }
        viewDataBinding?.setProductViewModel(productViewModel)
        viewDataBinding?.lifecycleOwner = this
        viewDataBinding?.executePendingBindings()

        // Observing with viewLifecycleOwner stops the updates once the view is destroyed.
        videoViewModel.ready.observe(viewLifecycleOwner) { ready ->
            onReadyChanged(this, ready)
        }
    }

    private fun revealCta(fragment: FullBleedVideoViewFragment) {
        fragment.profileContainerView?.alpha = 1f
        fragment.revealContainer?.alpha = 1f
        fragment.shareView?.alpha = 1f

        // The lower-cased callToActionType picks a string resource, so "Buy" gives fw_buy and an
        // unknown type gives an empty label. A non-empty callToActionTypeTranslation then replaces
        // that label. A null or empty type leaves the CTA text as it was.
        fragment.mVideo.callToActionType?.let {
            if (it.isNotEmpty()) {
                val context = fragment.context
                if (context != null) {
                    fragment.cta?.run {
                        text = when (it.lowercase(Locale.getDefault())) {
                            "view" -> context.getString(R.string.fw_see_more)
                            "buy" -> context.getString(R.string.fw_buy)
                            "download" -> context.getString(R.string.fw_download)
                            "book" -> context.getString(R.string.fw_book_now)
                            else -> ""
                        }
                    }
                }
                fragment.mVideo.callToActionTypeTranslation?.let { label ->
                    if (label.isNotEmpty()) {
                        fragment.cta?.text = label
                    }
                }
            }
        }
        // The CTA entrance is added only when the CTA ends up with text. With an empty label the
        // set may hold only the fade-out, or nothing at all.
        createAnimatorSet(fragment.cta?.text?.isNotEmpty() == true)?.start()
    }

    private fun onReadyChanged(fragment: FullBleedVideoViewFragment, ready: Boolean) {
        // When readiness is lost, any pending fade-out is stopped and the profile container is
        // restored to fully visible.
        if (!ready) {
            fragment.fadeOutAnimator?.cancel()
            fragment.profileContainerView?.visibility = View.VISIBLE
            fragment.profileContainerView?.alpha = 1f
        }
    }

    private fun onCtaLaidOut(fragment: FullBleedVideoViewFragment, cta: TextView, rv: View) {
        // This runs on every global layout until animatedContainer is found, because the listener
        // is removed only inside that branch.
        fragment.mVideo.callToActionType?.let {
            cta.tag = it.lowercase(Locale.getDefault())
        }
        fragment.animatedContainer?.let {
            // Both heights are read here because views have no height before their first layout.
            // animatedHeight becomes the end value of the top-margin animator.
            fragment.animatedHeight = it.height
            fragment.initialMargin = rv.height
            fragment.viewTreeObserver?.removeOnGlobalLayoutListener(fragment.ctaOnGlobalLayoutListener)
            fragment.animatedContainer?.visibility = View.VISIBLE
            fragment.resetAnimations()
        }
    }

    private fun createAnimatorSet(animateCta: Boolean): AnimatorSet? {
        // The set is built once and cached in animatorSet. Later calls return it unchanged, even
        // if animateCta or readiness has changed since.
        if (animatorSet == null) {
            animatorSet = AnimatorSet().apply {
                // An AnimatorSet's duration is applied to each child animator, so all of them run
                // for the medium animation time. Each startDelay stays with its own animator and
                // counts from the start of the set.
                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                // ctaAppeared stops the CTA entrance from being added twice.
                if (animateCta && !ctaAppeared) {
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        startDelay = 1500
                        addUpdateListener(alphaAnimatorUpdater)
                        alphaAnimator = this
                    }
                    // For example, animatedHeight 120 animates from 0 to 120 starting 1000 ms in,
                    // and the alpha fade starts 500 ms later.
                    ValueAnimator.ofInt(0, animatedHeight).apply {
                        startDelay = 1000
                        addUpdateListener(topMarginAnimatorUpdater)
                        topMarginAnimator = this
                    }
                    play(topMarginAnimator)
                    play(alphaAnimator)
                    ctaAppeared = true
                }
                // The fade-out is added only if the video is ready when the set is first built;
                // readiness that arrives later does not add it.
                if (videoViewModel.ready.value == true) {
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        startDelay = 3000
                        addUpdateListener(fadeOutAnimatorUpdater)
                        fadeOutAnimator = this
                    }
                    play(fadeOutAnimator)
                }
            }
        }

        return animatorSet
    }

    // The CTA is only revealed when the video's product map exists and is empty.
    private fun scheduleCtaReveal() {
        if (mVideo.products?.isEmpty() == true) {
            // Posting defers the reveal to a later message on the handler. onDestroyView clears
            // that message if the view goes away first.
            handler.post {
                this@FullBleedVideoViewFragment?.let {
                    revealCta(it)
                }
            }
        }
    }
}
