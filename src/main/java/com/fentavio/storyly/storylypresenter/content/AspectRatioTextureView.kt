/*
 * Sizes a TextureView to a video's aspect ratio, using videoWidth and videoHeight read from the
 * given MediaPlayerVideoView; until both are positive, it measures like a plain TextureView.
 */
package com.fentavio.storyly.storylypresenter.content

import android.annotation.SuppressLint
import android.content.Context
import android.view.TextureView
import kotlin.math.min

@SuppressLint("ViewConstructor")
internal class AspectRatioTextureView(
    private val videoState: MediaPlayerVideoView,
    context: Context
) : TextureView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoState.videoWidth > 0 && videoState.videoHeight > 0) {
            // Each side is the offered size, capped at the screen's pixel size.
            val width = min(
                MeasureSpec.getSize(widthMeasureSpec),
                resources.displayMetrics.widthPixels
            )
            val height = min(
                MeasureSpec.getSize(heightMeasureSpec),
                resources.displayMetrics.heightPixels
            )

            val finalHeight: Int
            val finalWidth: Int
            // The width is kept unless the space is wider than tall: with 1080x1920 available and
            // a 1280x720 video, width stays 1080 and height becomes 1080*720/1280 = 607.
            if (width > height) {
                finalHeight = height
                finalWidth = (height * (videoState.videoWidth / videoState.videoHeight.toDouble())).toInt()
            } else {
                finalWidth = width
                finalHeight =
                    (width * (videoState.videoHeight / videoState.videoWidth.toDouble())).toInt()
            }
            setMeasuredDimension(finalWidth, finalHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
