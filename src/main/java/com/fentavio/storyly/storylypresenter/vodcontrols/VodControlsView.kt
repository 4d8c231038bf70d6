/*
 * Footer controls for video playback: a play/pause button, a segmented seek bar and a time label
 * inside the inflated container. User input reaches the owner's callbacks through the click and
 * seek listeners, while the player pushes state back through showPlayButton, showPauseButton,
 * updateProgress and setSegments. A main-looper handler holds at most one pending fadeOut. It is
 * posted 3 seconds after fadeIn or scheduleAutoHide and dropped by cancelAutoHide.
 */
package com.fentavio.storyly.storylypresenter.vodcontrols

import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.fentavio.storyly.R

internal class VodControlsView(val owner: VodCallbacks, container: ViewGroup) : FadingOverlay(container) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set by SeekBarListener during a drag; while it is true, updateProgress leaves the bar alone
     * but still updates the time label.
     */
    var seeking = false

    init {
        container.findViewById<SeekBar>(R.id.st_seek_bar).progress = 0

        container.findViewById<TextView>(R.id.st_vod_time).text =
                container.context.resources.getString(
                        R.string.st_vod_time_text, formatTime(null))
        container.findViewById<ImageView>(R.id.st_play_pause).setOnClickListener(PlayPauseClickListener(this, container))
        container.findViewById<SeekBar>(R.id.st_seek_bar).setOnSeekBarChangeListener(SeekBarListener(this))
    }

    override fun showPauseButton() {
        container.findViewById<ImageView>(R.id.st_play_pause).isSelected = false
    }

    override fun showPlayButton() {
        container.findViewById<ImageView>(R.id.st_play_pause).isSelected = true
    }

    override fun updateProgress(position: Long?, duration: Long?) {
        if (position != null && duration != null) {
            if (!seeking) {
                val seekBar = container.findViewById<SeekBar>(R.id.st_seek_bar)

                // Progress is a whole percentage: position 45000 of duration 100000 gives 45.
                seekBar.progress = (position * 100 / duration).toInt()
            }
            container.findViewById<TextView>(R.id.st_vod_time).text =
                    container.context.resources
                            .getString(R.string.st_vod_time_text,
                                    formatTime(position))
        }
    }

    override fun setSegments(segments: List<Pair<Int, Float>>) {
        val drawableList = listOf(
                SegmentBackgroundDrawable(this, segments),
                SegmentProgressDrawable(this, segments))
        val layerDrawable = LayerDrawable(drawableList.toTypedArray())
        // These ids let SeekBar find the background and progress layers, so the progress layer's
        // level follows the bar's progress.
        layerDrawable.setId(0, android.R.id.background)
        layerDrawable.setId(1, android.R.id.progress)
        val seekBar = container.findViewById<SeekBar>(R.id.st_seek_bar)

        seekBar.progressDrawable = layerDrawable
    }

    override fun scheduleAutoHide() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            fadeOut()
        }, 3_000)
    }

    override fun cancelAutoHide() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun fadeIn() {
        super.fadeIn()
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            fadeOut()
        }, 3_000)
    }

    private fun formatTime(timeMillis: Long?): String {
        if (timeMillis == null) {
            return container.context.getString(R.string.st_default_vod_time_text)
        }
        val seconds = timeMillis / 1000 % 60
        val minutes = timeMillis / 1000 / 60
        // Example: 125000 ms gives 5 seconds and 2 minutes, shown as 2:05; minutes are never
        // carried into hours.
        return "$minutes:${if (seconds < 10) "0$seconds" else "$seconds"}"
    }

}
