/*
 * Hosts the StorylyExternalView carried by the story's media, forwards lifecycle and redirect
 * calls to it, and reports success with no duration as soon as it is loaded.
 */
package com.fentavio.storyly.storylypresenter.content

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.external.StorylyExternalView

internal class ExternalPresenterView(context: Context) : BasePresenterView(context) {
    private var externalView: StorylyExternalView? = null

    override fun load(storylyGroupItem: StorylyGroupItem, storyItem: StoryItem) {
        externalView = storyItem.media.externalView
        (externalView?.parent as? ViewGroup)?.removeView(externalView)
        addView(storyItem.media.externalView, -1, -1)
        externalView?.load()
        onSuccess?.invoke(null, null)
    }

    override fun redirect(): Boolean {
        externalView?.redirect()
        return true
    }

    override fun pause() {
        externalView?.pause()
    }

    override fun reset() {
        removeAllViews()
        externalView?.reset()
    }

    override fun resume() {
        externalView?.resume()
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return onTouch?.invoke(motionEvent) ?: super.onTouchEvent(motionEvent)
    }

    /**
     * Intercepting every event routes all touches to onTouchEvent above, so the external view's
     * children never receive them.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean = true
}
