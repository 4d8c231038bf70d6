/*
 * Draws an emoji slider and turns horizontal drags into a progress between 0 and 1. setProgress
 * clamps the value and redraws. onDraw lays the track from half a thumb inside each edge, fills it
 * up to the thumb position and draws the emoji there, enlarged with progress. While isTrackable is
 * set, onTouchEvent keeps the parent from intercepting the drag, calls onTrackingStarted on down,
 * and calls onTrackingStopped on up or cancel after setting the final progress.
 */
package com.fentavio.storyly.util.ui.rating

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 * An emoji slider: a rounded track filled up to the progress (0 to 1), with the emoji as thumb,
 * growing as it moves right. Sizes scale by sdkScale (0 counts as 1). While trackable, a drag
 * moves it: onTrackingStarted runs when the finger goes down, onTrackingStopped when it leaves.
 */
internal class RatingView(context: Context, sdkScale: Float) : View(context) {
    /**
     * Converts design units to pixels: sdkScale 1.5 at density 2 gives 3, so the track is 24 px
     * high and the thumb 96 px.
     */
    private val scale = (if (sdkScale > 0f) sdkScale else 1f) * context.resources.displayMetrics.density

    var emoji = ""
    var isTrackable = true
    var onTrackingStarted: (() -> Unit)? = null
    var onTrackingStopped: (() -> Unit)? = null

    private var currentProgress = 0f

    val progress: Float
        get() = currentProgress

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val emojiPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val trackRect = RectF()
    private val trackHeight = 8 * scale
    private val thumbSize = 32 * scale

    fun setColors(trackColor: Int, progressColor: Int) {
        trackPaint.color = trackColor
        progressPaint.color = progressColor
        invalidate()
    }

    fun setProgress(value: Float) {
        currentProgress = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width takes what the parent offers. The height asks for 1.5 thumbs, above the emoji's
        // largest text size of 1.2 thumbs at full progress.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((thumbSize * 1.5f).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        val left = thumbSize / 2
        val right = width - thumbSize / 2
        trackRect.set(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2)
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, trackPaint)
        val thumbX = left + (right - left) * progress
        trackRect.right = thumbX
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, progressPaint)
        // Text size grows linearly from 0.7 thumb at progress 0 to 1.2 thumbs at progress 1.
        emojiPaint.textSize = thumbSize * (0.7f + 0.5f * progress)
        // Shifting by half of ascent plus descent centres the glyph vertically on the track line.
        canvas.drawText(emoji, thumbX, centerY - (emojiPaint.ascent() + emojiPaint.descent()) / 2, emojiPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while locked leaves the touch unconsumed by this view.
        if (!isTrackable) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                onTrackingStarted?.invoke()
                setProgress(progressAt(event.x))
            }
            MotionEvent.ACTION_MOVE -> setProgress(progressAt(event.x))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setProgress(progressAt(event.x))
                parent?.requestDisallowInterceptTouchEvent(false)
                onTrackingStopped?.invoke()
            }
        }
        return true
    }

    /**
     * Maps x onto the track between the thumb centres: width 400 and thumb 96 give a 304 px track,
     * so x 200 gives (200 - 48) / 304 = 0.5. Positions past the ends are clamped by setProgress,
     * and a view no wider than a thumb gives 0.
     */
    private fun progressAt(x: Float): Float {
        val trackWidth = width - thumbSize
        return if (trackWidth > 0) (x - thumbSize / 2) / trackWidth else 0f
    }
}
