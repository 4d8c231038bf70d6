/*
 * Shows a story image in a full-size, centre-cropped ImageView with a black background, loaded
 * through Glide; ImageRequestListener reports the result and makes the view visible, and reset
 * cancels the request and hides it again.
 */
package com.fentavio.storyly.storylypresenter.content

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem

internal class ImagePresenterView(context: Context) : BasePresenterView(context) {
    val imageView : ImageView by lazy {
        ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            isEnabled = false
        }
    }

    init {
        // -1 is MATCH_PARENT; the cast holds because a RelativeLayout gives the views it adds
        // RelativeLayout.LayoutParams.
        addView(imageView, -1, -1)
        imageView.layoutParams = (imageView.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun resume() = Unit

    override fun pause() = Unit

    @SuppressLint("CheckResult")
    override fun load(storylyGroupItem: StorylyGroupItem, storyItem: StoryItem) {
        // A group with a template reports success at once, without loading any image.
        if (storylyGroupItem.template != null) {
            onSuccess?.invoke(null, null)
        } else {
            // The URL is mediaHost, or an empty prefix when it is null, followed by the media url.
            com.bumptech.glide.Glide.with(context.applicationContext)
                .load("${storylyGroupItem.mediaHost.orEmpty()}${storyItem.media.url}")
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100))
                .listener(ImageRequestListener(this)).into(imageView)
        }
    }

    override fun reset() {
        com.bumptech.glide.Glide.with(context.applicationContext)
            .clear(imageView)

        imageView.visibility = INVISIBLE
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return onTouch?.invoke(motionEvent) ?: super.onTouchEvent(motionEvent)
    }
}
