/*
 * Header variant that owns a ProgressPager built over pager_view and drives the bar at the pager's
 * current index. An index passed to setCurrentIndex reaches pager.currentIndex through
 * ProgressIndexObserver. startProgress, pause and resume then act on that bar, and each does
 * nothing while the index is null. pause caches the animator's play time, and resume restarts the
 * bar and seeks back to it.
 */
package com.fentavio.storyly.storylypresenter.storylyheader

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StorylyGroupType

/**
 * [ProgressHeaderView] (progress view) is a [BaseHeader] that renders a [ProgressPager]
 * and drives its progress bars.
 * @property headerView is the [StorylyHeaderView] holding this header.
 */
internal class ProgressHeaderView(
    private val headerView: StorylyHeaderView,
    layout: ViewGroup
) : BaseHeader(
    storyView = headerView,
    layout = layout
) {
    private val currentIndexDelegate =
        ProgressIndexObserver(this)
    internal var storylyCurrentIndex: Int? by currentIndexDelegate

    /**
     * The lazy is read in the init block, so the pager is built during construction, after
     * BaseHeader's init has run.
     */
    private val pagerLazy = lazy {
        layout.findViewById<LinearLayout>(R.id.pager_view).run {
            ProgressPager(this, headerView.styling)
        }
    }

    val pager by pagerLazy

    init {
        pager.onTimeCompleted = headerView.onTimeCompleted
        pager.onTimeUpdated = headerView.onTimeUpdated
        pager.storylyItem = headerView.storylyGroupItem
        // The sponsored label shows only for Ad groups; a null group hides it.
        layout.findViewById<TextView>(R.id.sponsored_text).visibility =
            if (headerView.storylyGroupItem?.type == StorylyGroupType.Ad) View.VISIBLE else View.GONE
    }

    /**
     * Shows the header and starts the current progress bar.
     * @param duration is given as progress time which will be used in the progress view.
     */
    override fun startProgress(duration: Long?) {
        show()
        pager.currentIndex?.let {
            // The index is used directly, so it must lie within progressBars.
            pager.progressBars[it].start(duration)
        }
    }

    /**
     * Pauses the current progress bar and caches its play time.
     */
    override fun pause() {
        pager.currentIndex?.let {
            val progressBar = pager.progressBars[it]
            val animator = progressBar.objectAnimator
            // Play time is saved before cancel so resume can seek back to the same point; isPaused
            // marks the bar as resumable.
            progressBar.cachedPlayTime = animator.currentPlayTime
            animator.cancel()
            progressBar.isPaused = true
        }
    }

    /**
     * Every progressDrawable is cast to a LayerDrawable with at least three layers. Below
     * Lollipop, each layer's filter is cleared and replaced with an SRC_ATOP filter, and layer 1
     * is made transparent.
     */
    override fun applyColors() {
        pager.progressBars.forEach { bar ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Layer 0 takes progressColors[0] and layer 2 takes progressColors[1]; layer 1
                // keeps its drawable colour here.
                DrawableCompat.setTint(
                    (bar.progressDrawable as LayerDrawable).getDrawable(0),
                    bar.styling.progressColors[0]
                )

                DrawableCompat.setTint(
                    (bar.progressDrawable as LayerDrawable).getDrawable(2),
                    bar.styling.progressColors[1]
                )
            } else {
                (bar.progressDrawable as LayerDrawable).getDrawable(0)
                    .clearColorFilter()
                (bar.progressDrawable as LayerDrawable).getDrawable(1)
                    .clearColorFilter()
                (bar.progressDrawable as LayerDrawable).getDrawable(2)
                    .clearColorFilter()

                (bar.progressDrawable as LayerDrawable).getDrawable(0)
                    .colorFilter = PorterDuffColorFilter(
                    bar.styling.progressColors[0],
                    PorterDuff.Mode.SRC_ATOP
                )

                (bar.progressDrawable as LayerDrawable).getDrawable(1)
                    .colorFilter = PorterDuffColorFilter(
                    Color.TRANSPARENT,
                    PorterDuff.Mode.SRC_ATOP
                )

                (bar.progressDrawable as LayerDrawable).getDrawable(2)
                    .colorFilter = PorterDuffColorFilter(
                    bar.styling.progressColors[1],
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Stops the progress pager.
     */
    override fun stop() {
        pager.stop()
    }

    /**
     * Restarts a paused current progress bar from its cached play time.
     */
    override fun resume() {
        pager.currentIndex?.let {
            val progressBar = pager.progressBars[it]
            // Only a bar paused through pause restarts. Seeking after start puts the animator back
            // at the cached time, so 1200 ms into a 5000 ms bar resumes with 3800 ms left.
            if (progressBar.isPaused) {
                progressBar.start(progressBar.duration)
                progressBar.objectAnimator.currentPlayTime = progressBar.cachedPlayTime
                progressBar.cachedPlayTime = 0L
            }
        }
    }

    override fun setCurrentIndex(integer: Int?) {
        // ObservableProperty calls afterChange on every set, so even an unchanged index is pushed
        // to the pager again.
        storylyCurrentIndex = integer
    }
}
