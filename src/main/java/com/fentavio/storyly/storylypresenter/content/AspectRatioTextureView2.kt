package com.fentavio.storyly.storylypresenter.content

import android.content.Context
import android.view.TextureView
import kotlin.math.min

internal class AspectRatioTextureView2(
    private val presenter: HlsVideoView,
    context: Context
) : TextureView(context) {
    /**
     * Fits the video ratio along the view's shorter side, after capping each side at the screen
     * size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: a 1080x1920 box with a 1280x720 video measures 1080x607, since 1080*720/1280 is
        // 607.5, truncated.
        if (presenter.videoWidth > 0 && presenter.videoHeight > 0) {
            // Get the width and height of the view.
            // Initialize the width and height of the dimensions.
            val width: Int = min(MeasureSpec.getSize(widthMeasureSpec), context.resources.displayMetrics.widthPixels)
            val height: Int = min(MeasureSpec.getSize(heightMeasureSpec), context.resources.displayMetrics.heightPixels)

            // Check if the width of the view is less than the height of the view.
            if (width <= height) {
                // Sets the update height to the video aspect ratio using its width.
                val updatedHeight: Int = (width * (presenter.videoHeight.toDouble() / presenter.videoWidth.toDouble())).toInt()
                // Sets the measured dimensions for the video using the width and height.
                setMeasuredDimension(width, updatedHeight)
            } else {
                // Get the width of the view using its height and the aspect ratio of the video.
                val updatedWidth: Int = (height * (presenter.videoWidth.toDouble() / presenter.videoHeight.toDouble())).toInt()
                // Set the measured dimensions by using the width and height.
                setMeasuredDimension(updatedWidth, height)
            }
        } else {
            // Until both video sides are known, the default measurement is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
