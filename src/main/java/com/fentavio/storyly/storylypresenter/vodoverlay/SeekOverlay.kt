/*
 * Tracks consecutive seek taps on a VOD overlay and reports them once the overlay finishes. Each
 * seek updates the running amount and direction, shows only that direction's text and writes the
 * amount into it. finish sends an IVodSeeked event whose payload SeekPayloadBuilder builds from
 * the start time, amount and direction. It then resets state so the next seek counts as a first
 * one.
 */
package com.fentavio.storyly.storylypresenter.vodoverlay

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fentavio.storyly.R
import com.fentavio.storyly.analytics.AnalyticsEvent
import kotlinx.serialization.json.buildJsonObject

internal class SeekOverlay(
    private val owner: VodOverlayPresenter,
    container: ViewGroup
) : VodOverlay(container) {

    /**
     * Null means no seek since the last finish; true means backward, false forward.
     */
    var lastDirection: Boolean? = null
    var seekAmount: Int = 0
    /**
     * The current story's viewTime at the first seek, or Long.MIN_VALUE when there is no story.
     */
    var seekStartTime: Long = 0

    override fun seekForward() {
        accumulateSeek(false)
        updateTextVisibility(false)
        val text = container.findViewById<TextView>(R.id.st_seek_forward_text)
        text.text = container.context.resources.getString(
            R.string.st_ivod_seconds,
            seekAmount
        )
    }

    override fun seekBackward() {
        accumulateSeek(true)
        updateTextVisibility(true)
        val text = container.findViewById<TextView>(R.id.st_seek_backward_text)
        text.text = container.context.resources.getString(
            R.string.st_ivod_seconds,
            seekAmount
        )
    }

    override fun finish() {
        owner.run {
            analytics.trackEvent(
                AnalyticsEvent.IVodSeeked,
                storylyGroupItem,
                currentStory(),
                payload = buildJsonObject(SeekPayloadBuilder(this@SeekOverlay))
            )
        }
        // Reset only after tracking, because the payload builder reads these values.
        seekStartTime = 0
        seekAmount = 0
        lastDirection = null
    }

    /**
     * Each step adds 10; e.g. back, back, forward gives 10, 20, then 10, since a change of
     * direction restarts the count.
     */
    private fun accumulateSeek(isBack: Boolean) {
        val lastDirection = this.lastDirection
        if (lastDirection == null) {
            seekAmount = 10
            seekStartTime = owner.currentStory()?.viewTime ?: Long.MIN_VALUE
        } else if (lastDirection == isBack) {
            seekAmount += 10
        } else {
            seekAmount = 10
        }
        this.lastDirection = isBack
    }

    private fun updateTextVisibility(isBack: Boolean) {
        if (isBack) {
            val backwardText = container.findViewById<TextView>(R.id.st_seek_backward_text)
            backwardText.visibility = View.VISIBLE
            val forwardText = container.findViewById<TextView>(R.id.st_seek_forward_text)
            forwardText.visibility = View.GONE
        } else {
            val backwardText = container.findViewById<TextView>(R.id.st_seek_backward_text)
            backwardText.visibility = View.GONE
            val forwardText = container.findViewById<TextView>(R.id.st_seek_forward_text)
            forwardText.visibility = View.VISIBLE
        }
    }
}
