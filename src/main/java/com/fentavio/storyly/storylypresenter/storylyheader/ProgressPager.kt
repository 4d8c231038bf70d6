package com.fentavio.storyly.storylypresenter.storylyheader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.styling.StoryStyling

/**
 * [ProgressPager] (pager) shows one progress bar per story of its group in the header's pager
 * layout: bars before the current index are full, the current one fills over its story's
 * duration, the rest are empty.
 * @property layout is the header's pager_view
 */
internal class ProgressPager(
    private val layout: LinearLayout,
    private val styling: StoryStyling
) {
    lateinit var onTimeCompleted: () -> Unit
    lateinit var onTimeUpdated: (Long, Long) -> Unit

    var progressBars: List<StoryProgressBar> = emptyList()
        private set

    /**
     * Setting the group builds its bars, all empty.
     */
    var storylyItem: StorylyGroupItem? = null
        set(value) {
            field = value
            stop()
            layout.removeAllViews()
            val gap = (2 * layout.resources.displayMetrics.density).toInt()
            progressBars = value?.stories?.map {
                StoryProgressBar(layout.context, styling, this).also { bar ->
                    layout.addView(bar, LinearLayout.LayoutParams(0, 3 * gap, 1f).apply {
                        setMargins(gap, 0, gap, 0)
                    })
                }
            } ?: emptyList()
        }

    /**
     * Setting the index stops every bar and fills those before it.
     */
    var currentIndex: Int? = null
        set(value) {
            field = value
            progressBars.forEachIndexed { index, bar ->
                bar.stop()
                bar.progress = if (value != null && index < value) bar.max else 0
            }
        }

    fun stop() {
        progressBars.forEach { it.stop() }
    }
}

/**
 * One story's bar; its animator fills it over the duration given to [start] and tells the pager
 * the played time as it goes and when it is full (not when it is cancelled).
 */
internal class StoryProgressBar(
    context: Context,
    val styling: StoryStyling,
    private val pager: ProgressPager
) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    var duration: Long? = null
    var cachedPlayTime = 0L
    var isPaused = false
    private var cancelled = false

    val objectAnimator: ObjectAnimator = ObjectAnimator.ofInt(this, "progress", 0, MAX_PROGRESS).apply {
        interpolator = LinearInterpolator()
        addUpdateListener { pager.onTimeUpdated(it.currentPlayTime, it.duration) }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) pager.onTimeCompleted()
            }
        })
    }

    init {
        max = MAX_PROGRESS
        progress = 0
    }

    /**
     * Fills the bar from empty over duration; without a duration the bar stays empty.
     */
    fun start(duration: Long?) {
        this.duration = duration
        isPaused = false
        objectAnimator.cancel()
        progress = 0
        if (duration == null) return
        cancelled = false
        objectAnimator.duration = duration
        objectAnimator.start()
    }

    fun stop() {
        objectAnimator.cancel()
        isPaused = false
        cachedPlayTime = 0L
    }

    private companion object {
        const val MAX_PROGRESS = 1000
    }
}
